/*
 * Screen where a shop sets its opening and closing times. onCreate asks the server for the current
 * times with the user's id, fills both time labels and two on/off labels from the first returned
 * record, and keeps that record's bounds in start_time and end_time. Tapping either row sets
 * isStartWork and opens a time picker. onPickEvent then accepts the picked time only if it lies
 * strictly before the start bound or strictly after the end bound. The confirm button sends the
 * accepted times, or the fetched ones when none was accepted, through SetShopTimeCallback.
 */
package com.bribedor.fastpower.controllers.task;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bribedor.fastpower.MainActivity;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.event.PickEvent;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.ShopTime;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.PickHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.bribedor.fastpower.view.task.SetShopTimeCallback;
import com.vondear.rxtool.view.RxToast;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置营业时间
 */
public class SetShopTimeActivity extends BaseActivity{

    private String TAG = SetShopTimeActivity.this.getClass().getSimpleName();
    private Context mContext;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;

    @BindView(R.id.time1)
    TextView time1;

    @BindView(R.id.time2)
    TextView time2;

    @BindView(R.id.set_shop_ok)
    Button set_shop_ok;

    @BindView(R.id.tv_hour)
    TextView tv_hour;

    @BindView(R.id.tv_night)
    TextView tv_night;


    /**
     * Shared by the initial fetch and every submit. The submit clears it before refilling it, so
     * ser_id is added again each time.
     */
    RequestParams params;


    /**
     * Times to submit. Each is emptied when its check starts, set only when a pick passes, and
     * filled from shopTime on submit if still empty.
     */
    String subStart,subEnd;

    /**
     * Bounds a pick is checked against; a successful fetch replaces them with server values.
     * currentTime is a fixed date prefix, so every parsed value falls on the same day and
     * comparing milliseconds compares only the time of day. selTime holds the last pick with
     * seconds added.
     */
    private String start_time = "08:30:00", end_time = "17:00:00", currentTime = "2016-08-01 ", selTime = "";

    /**
     * Epoch milliseconds of the start bound, the end bound and the picked time, all on the same
     * fixed date.
     */
    long T1 = 0, T2 = 0, T3 = 0;
    boolean isStartWork = false;//true:为设置上班时间;false为设置下班时间;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_shop_time_layout);
        ButterKnife.bind(this);
        mContext = SetShopTimeActivity.this;
        ButterKnife.bind(this);

        params = new RequestParams();
        // ser_id comes from MainActivity's user info, which must be available before this screen
        // opens.
        params.addFormDataPart("ser_id", "" + MainActivity.getUserInfo().getId());
        Json_bustime(params);


        initClik();


    }


    private void Json_bustime(RequestParams params) {
        HttpTool.getInstance(mContext).Json_bustime(params, new com.bribedor.fastpower.httpTool.CallBack<ArrayList<ShopTime>>() {
            @Override
            public void callAllResorces(ArrayList<ShopTime> list, String msg, int status, boolean isPageEnd) {
                super.callAllResorces(list, msg, status, isPageEnd);

                // Status 1 with at least one record fills the screen. Status 2 only shows an error
                // toast and then falls into default. Any other status leaves the defaults in
                // place.
                switch (status) {
                    case 1: {

                        if (list == null || list.size() <= 0) {
                            RxToast.error("获取营业时间失败");
                            return;
                        }

                        shopTime = list.get(0);

                        // The plural getters give the bounds used in onPickEvent. The singular
                        // getters give the displayed values, which also seed subStart and subEnd
                        // on submit.
                        start_time = shopTime.getStart_times();
                        end_time = shopTime.getEnd_times();

                        time1.setText(shopTime.getStart_time());
                        time2.setText(shopTime.getEnd_time());


                        // Each flag counts as enabled only when it equals exactly 1.
                        if (shopTime.getAd_urgentd() == 1) {
                            tv_hour.setText("已开通");

                        } else {
                            tv_hour.setText("未开通");
                        }

                        if (shopTime.getAd_urgent() == 1) {
                            tv_night.setText("已开通");
                        } else {
                            tv_night.setText("未开通");
                        }


                    }
                    break;
                    case 2: {
                        RxToast.error("获取营业时间失败");
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Last fetched record. It stays null until a fetch succeeds, and in that case the submit
     * builds a default one.
     */
    ShopTime shopTime;

    private void initClik() {
        titleBar = findViewById(R.id.title_bar);
        TitleUtils.INSTANCE.initTitle(mContext, titleBar, "设置营业时间", 0);


        // isStartWork must be set before the picker opens, because onPickEvent reads it to choose
        // which bound applies.
        ll_1.setOnClickListener(view -> {

            isStartWork = true;

            PickHelper.Companion.getInstance().onTimePicker(SetShopTimeActivity.this, "上班时间");

        });

        ll_2.setOnClickListener(view -> {
            isStartWork = false;

            PickHelper.Companion.getInstance().onTimePicker(SetShopTimeActivity.this, "下班时间");


        });

        set_shop_ok.setOnClickListener(view -> {

            // Handles the case where the fetch never succeeded by creating a record with fixed
            // times. Any time that was not picked falls back to the record's displayed value.
            if (params == null) {
                params = new RequestParams();
            }
            params.clear();


            if(shopTime == null){
                shopTime = new ShopTime();
                shopTime.setStart_time("08:30:00");
                shopTime.setEnd_time("17:00:01");
            }

            if(StringUtils.isEmpty(subStart)){
                subStart = shopTime.getStart_time();
            }

            if (StringUtils.isEmpty(subEnd)){
                subEnd = shopTime.getEnd_time();
            }


            params.addFormDataPart("start_time",subStart);
            params.addFormDataPart("end_time",subEnd);

            params.addFormDataPart("ser_id", "" + MainActivity.getUserInfo().getId());

            // Constructing SetShopTimeCallback with the button and params is what submits the
            // times.
            new SetShopTimeCallback(mContext,set_shop_ok,params);

        });


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Subscribe
    public void onPickEvent(PickEvent event) {

        // Only events carrying this flag are handled; all others are ignored.
        if (event.flag == -1357971259) {
            // A pick such as 07:45 becomes 07:45:00 to match the HH:mm:ss pattern. If this parse
            // fails, T3 keeps its previous value.
            selTime = event.result+":00";

            try {
                T3 = StringUtils.parseStringToDate(currentTime + selTime, "yyyy-MM-dd HH:mm:ss").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (isStartWork) {
                // Emptied first, so a rejected pick makes the submit fall back to the fetched
                // start time.
                subStart = "";

                try {
                    // If start_time cannot be parsed, it is replaced by 08:30:00 for this and
                    // every later check. If even that parse fails, the pick is dropped.
                    T1 = StringUtils.parseStringToDate(currentTime + start_time, "yyyy-MM-dd HH:mm:ss").getTime();

                } catch (Exception e) {
                    try {
                        start_time = "08:30:00";
                        T1 = StringUtils.parseStringToDate(currentTime + start_time, "yyyy-MM-dd HH:mm:ss").getTime();

                        e.printStackTrace();
                    } catch (Exception e1) {

                        e1.printStackTrace();
                        return;
                    }

                }


                try {
                    // The comparison is strict. With a bound of 08:30:00, a pick of 08:00 is
                    // accepted, while 08:30 is rejected with a warning that names the bound.
                    if (T3 < T1) {
                        time1.setText(selTime);
                        subStart = selTime;
                    } else {
                        RxToast.warning("上班时间只能设置在" + start_time + "之前");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                subEnd = "";
                try {

                    try {
                        // Uses the same fallback as the start branch, with 17:00:00. If that
                        // second parse also fails, the outer handler catches it and subEnd stays
                        // empty.
                        T2 = StringUtils.parseStringToDate(currentTime + end_time, "yyyy-MM-dd HH:mm:ss").getTime();
                    } catch (Exception e) {
                        end_time = "17:00:00";
                        T2 = StringUtils.parseStringToDate(currentTime + end_time, "yyyy-MM-dd HH:mm:ss").getTime();
                        e.printStackTrace();
                    }

                    // The pick must be strictly after the bound. With a bound of 17:00:00, 17:30
                    // is accepted and 17:00 is rejected.
                    if (T3 > T2) {
                        time2.setText(selTime);
                        subEnd = selTime;
                    } else {
                        RxToast.warning("下班时间只能设置在" + end_time + "之后");
                    }


                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();

    }

}
