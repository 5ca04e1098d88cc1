/*
 * Edits one profile field chosen by the "fixer_index" extra: 2 means a typed name, 3 means a
 * start-of-work month picked from a year-month wheel. The title bar's 完成 action checks the input,
 * posts a KeyBoardEvent (with work_year added for index 3) and closes. For index 3 the field can't
 * be typed in; picking a date stores it as work_year and shows the elapsed time converted by
 * StringUtils.convertYearAndMonth.
 */
package com.bribedor.fastpower.fixer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.event.KeyBoardEvent;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.view.RxToast;

import java.text.ParseException;
import java.util.Date;

/**
 * 维修员个人中心
 */
public class FixerAccountItemActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.fixer_et_input)
    EditText fixerEtInput;

    /**
     * The hint for the chosen field, reused as the toast when input is empty; it stays empty for
     * any index other than 2 or 3.
     */
    String hit = "" ;
    /**
     * Is -1 when the extra is missing; only 2 and 3 change the field or post an event.
     */
    int index = -1 ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.fixer_personal_info_item_layout );
        ButterKnife.bind( this);
        TitleUtils.INSTANCE.initTitle( this, titleBar, "个人中心", 0);
        index = getIntent().getIntExtra("fixer_index", -1);

        switch( index ){

            // Name mode gives the field focus at once, so typing can start without a tap.
            case 2 :
                hit  = "请输入姓名" ;
                fixerEtInput.setFocusable(true);
                fixerEtInput.setFocusableInTouchMode(true);
                fixerEtInput.requestFocus();
                fixerEtInput.findFocus();
                break;


            case 3 :
                hit = "请选择开始工作时间" ;
                // work_year starts from the intent (null if the extra is absent) and is posted
                // back unchanged unless a new month is picked.
                work_year = getIntent().getStringExtra("work_year");
                // With focus off the field takes no typing, and a tap opens the month picker
                // instead.
                fixerEtInput.setFocusable(false);
                fixerEtInput.setOnClickListener(v -> {
                    onYearMonthDayPicker();
                });
                break;

        }

        fixerEtInput.setHint( hit );

        titleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                Logger.e("点击了完成");
                String input = fixerEtInput.getText().toString();
                // Empty input shows the hint as a toast and keeps the screen open.
                if ( StringUtils.isEmpty( input )){
                    RxToast.info( hit );
                    return;
                }



                // Any other index posts nothing but still closes the screen.
                switch (index){
                    case 2 :
                        EventBusUtils.post( new KeyBoardEvent( input) ); // input 不段空
                        break;

                    case 3:
                        // Posts the displayed duration text together with the picked year-month.
                        EventBusUtils.post( new KeyBoardEvent( input, work_year) );
                        break;

                    default:
                        break;
                }
                finish();
            }
        });
    }


    /**
     * Becomes year + "-" + month from the picker strings each time a month is picked.
     */
    String work_year;
    DatePicker picker  ;
    /**
     * The gap in milliseconds between today and the picked month; it is 0 after a parse failure.
     */
    long time = 0 ;
    String time2 = null ;

    /** 选择开始工作年月，并显示工作年限 */
    public void onYearMonthDayPicker() {
        // The current year and month bound the picker to years 2000 through this year, starting on
        // the current month.
        int iYear = Integer.valueOf( StringUtils.getCurrentYear() );
        int iMonth = Integer.valueOf( StringUtils.getCurrentMonth() );

        DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH);
        // Tapping outside dismisses the picker without a pick, so work_year and the field stay as
        // they were.
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        picker.setRange(2000, iYear );
        picker.setSelectedItem( iYear, iMonth );
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                Logger.e(year + "-" + month );
                // work_year is updated before the gap is checked, so it changes even when the
                // field text does not.
                work_year = year + "-" + month ;
                Logger.e("---->" + work_year );

                try {
                    // time is today's date minus the picked date; a ParseException resets it to 0.
                    Date currentDateX = StringUtils.parseStringToDate( StringUtils.getCurrentYear() + "-" +  StringUtils.getCurrentMonth() + "-" + StringUtils.getCurrentDay() , "yyyy-MM-dd");
                    Date currentDateY = StringUtils.parseStringToDate( year + "-" + month + "-" + StringUtils.getCurrentDay() , "yyyy-MM");
                    time = currentDateX.getTime() - currentDateY.getTime() ;
                } catch (ParseException e) {     time = 0 ;   e.printStackTrace();   }

                // A gap of zero or less, including after a parse failure, leaves the field text as
                // it was.
                if( time > 0 ){
                    time2 = StringUtils.convertYearAndMonth(time);
                    fixerEtInput.setText(  time2 );
                    Logger.e("工作年限-->" + time2);

                    // The converted text is split on "-": with two or more parts the first two are
                    // joined with nothing between (for example "a-b" shows as "ab"); otherwise the
                    // single part is shown.
                    String[] ss = time2.split("-");
                    if( ss.length > 1 ) {
                        Logger.d("11---" + ss[0] + "---" +  ss[1] );
                        fixerEtInput.setText(  ss[0] + ss[1] );
                        Logger.e("---->" + work_year );
                    } else {  Logger.d("12---" + ss[0]  );   // 年
                        fixerEtInput.setText(  ss[0] );
                        Logger.e("---->" + work_year );
                    }
                }
            }
        });
        picker.show();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
