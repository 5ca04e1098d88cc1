/*
 * Shared base for the order-list fragments. It tracks fragment visibility, wires the call-phone
 * permission flow through EasyPermissions, and drives pull-to-refresh layouts null-safely. It
 * builds a full-screen search popup whose inputs, date range and type buttons are checked and then
 * posted as a SearchEvent over EventBus. It also draws a five-step order-progress strip. Call
 * order matters: onCreate builds the call dialog, and onActivityCreated inflates the popup views.
 * show_searchPw must come after that, because it reads those views and then fills in the date and
 * type widgets it needs.
 */
package com.bribedor.fastpower.controllers.orderList.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.core.LoadService;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.KeyBoardUtils;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.PermissionListener;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.T;
import com.bribedor.fastpower.util.TitleUtils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the permission result forwarded in
 * onRequestPermissionsResult reaches onPermissionsGranted and onPermissionsDenied. The
 * PermissionListener hooks are no-ops here.
 */
public class BaseFragment extends SupportFragment  implements EasyPermissions.PermissionCallbacks, PermissionListener{
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    private static final int REQUEST_CALL_PHONE = 105;

    protected LoadService mBaseLoadService;    //页面显示状态
    protected boolean isVisible = false;
    /**
     * Always prints two decimals and an optional integer part, so 5 formats as "5.00" and 0.5 as
     * ".50".
     */
    protected DecimalFormat df = new DecimalFormat("##.00");//设置保留位数;
    public CustomBaseDialog copyDialog;
    protected HttpParams mParams;
    protected View search_contentView;
    protected PopupWindow search_pw;
    protected TitleBar search_titleBar;
    protected LinearLayout s_name, s_phone,s_time,s_type;
    protected TextView  tv_c_name_code;
    protected EditText et_phone, et_name;
    /**
     * Fade-in and fade-out opacity animations; no duration is set in this class.
     */
    protected AlphaAnimation in = new AlphaAnimation(0f,1f);     //渐变动画
    protected AlphaAnimation out = new AlphaAnimation(1f,0f);    //渐变动画
    protected ShareBottomDialog callPhoneDialog = null;
    protected String callPhone = "";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Seeds the flag from the current support visibility; onSupportVisible and
        // onSupportInvisible keep it current from then on.
        this.isVisible = isSupportVisible();
        // Inflates the search popup here because show_searchPw dereferences the views this sets
        // up.
        initSearchPW();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        this.isVisible = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        this.isVisible = false;
    }
    /**
     * The dialog's confirm button only calls startCallPhone, which does nothing in this class, and
     * cancel does nothing. Called from onCreate, so the dialog exists before any view is created.
     */
    protected void initCallPhone(){
        callPhoneDialog = new ShareBottomDialog(_mActivity, "温馨提示", "是否拨打电话");
        callPhoneDialog.setMyClickListener(new ShareBottomDialog.onKeyClickListener() {
            @Override
            public void onOk() {
                startCallPhone();
            }

            @Override
            public void cancel() {

            }
        });
    }
    protected  void startCallPhone(){

    }
    /**
     * EasyPermissions calls this method again once REQUEST_CALL_PHONE is granted, so the granted
     * branch runs and reports true without the caller retrying.
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    protected void requestCallPhone(){
        //1.检查是否已经获取权限
        Logger.d("检查打电话权限");
        if (EasyPermissions.hasPermissions(_mActivity,Manifest.permission.CALL_PHONE)){
            hasCallPhone(true);
        }else {
            // Reports false before asking, so the hook sees the missing permission even if the
            // user then grants it. A grant brings a second call with true through the annotation.
            hasCallPhone(false);
            EasyPermissions.requestPermissions(this,"需要请求拨打电话的权限",REQUEST_CALL_PHONE
                    ,Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * Each refresh helper returns quietly on a null layout. The end variants finish only a refresh
     * or load-more that is actually in progress.
     */
    protected void beginRefreshing(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    protected void beginLoadingMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.autoLoadmore();
        }
    }

    protected void endRefreshing(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    protected void endLoadingMore(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }
    @SuppressLint("WrongConstant")
    protected void initSearchPW(){
        // Inflated with a null parent because the view becomes the content of a PopupWindow, not
        // of a view hierarchy.
        search_contentView = LayoutInflater.from(_mActivity).inflate(R.layout.order_search,null);

        search_titleBar = (TitleBar)search_contentView.findViewById(R.id.titlebar);
        s_name = (LinearLayout)search_contentView.findViewById(R.id.s_name);
        s_phone = (LinearLayout) search_contentView.findViewById(R.id.s_phone);
        s_time = (LinearLayout) search_contentView.findViewById(R.id.s_time);
        s_type = (LinearLayout) search_contentView.findViewById(R.id.s_type);
        tv_c_name_code = (TextView)search_contentView.findViewById(R.id.tv_c_name_code);
        et_phone = (EditText)search_contentView.findViewById(R.id.search_et_input);
        et_name = (EditText)search_contentView.findViewById(R.id.search_et_input2);
        // The window is passed through MyPopWindowUtil's singleton and replaced by whatever it
        // returns, so later code uses the configured instance.
        search_pw = new PopupWindow(search_contentView);
        //设置参数
        search_pw = MyPopWindowUtil.Companion.getInstance().setParameter(search_pw);

    }

    /**
     * mType picks which rows show. "fixer_1" and "fixer_2" show the name, phone and time rows but
     * hide the type row. "5" relabels the name row as a settlement-number field and hides the
     * other three rows. Any other value shows all four rows.
     */
    public  void show_searchPw(final String mType, View view){
        switch (mType) {
            case "fixer_1":
            case "fixer_2":
                tv_c_name_code.setText("客户姓名");
                et_name.setHint("请输入客户姓名");
                s_phone.setVisibility(View.VISIBLE);
                s_time.setVisibility(View.VISIBLE);
                s_type.setVisibility(View.GONE);
                break;
            case "5":
                tv_c_name_code.setText("结算单号");
                et_name.setHint("请输入结算单号");
                s_phone.setVisibility(View.GONE);
                s_time.setVisibility(View.GONE);
                s_type.setVisibility(View.GONE);
                break;
            default:
                tv_c_name_code.setText("客户姓名");
                et_name.setHint("请输入客户姓名");
                s_phone.setVisibility(View.VISIBLE);
                s_time.setVisibility(View.VISIBLE);
                s_type.setVisibility(View.VISIBLE);
                break;
        }
        String title = "";
        // The login type comes from Hawk storage. Only the two listed values give a title; for any
        // other value the title stays empty and the title bar is left as it is.
        int i = Hawk.get(MyConstants.LOGIN_TYPE_KEY);
        switch (i){
            case 2131689681:
                title = "订单管理";
                break;
            case 2131689682:
                title = "订单搜索";
                break;

        }
        if (StringUtils.isNotEmpty(title)){
            TitleUtils.INSTANCE.initTitle(_mActivity,search_titleBar,title,0);
        }

        //返回键
        search_titleBar.setLeftClickListener(v -> {
            // The back arrow only dismisses. The dismiss listener then strips the title-bar
            // actions, and nothing is posted.
            search_pw.dismiss();
          });
        // A new "完成" (done) action is added on every show. The dismiss listener below removes all
        // actions, which keeps a second done button from stacking on the next show.
        search_titleBar.addAction(new TitleBar.TextAction("完成"){
            @Override
            public void performAction(View view) {
                // The fields are read when the action is tapped. By then the date TextViews have
                // been assigned below, even though this code sits above those assignments.
                phone = et_phone.getText().toString();
                user_name = et_name.getText().toString();
                startTime = fromDateEtxt.getText().toString();
                endTime = toDateEtxt.getText().toString();
                Logger.d("phone----"+phone+"name--"+user_name);
                // Rejects only text that passes isNotEmpty and isNumeric but fails isPhoneNumber.
                // An empty or non-numeric entry goes through unchanged.
                if (StringUtils.isNotEmpty(phone) && StringUtils.isNumeric(phone) && !StringUtils.isPhoneNumber(phone)){
                    T.showShort(_mActivity,"手机号不正确");
                    return;
                }
                search_pw.dismiss();
                KeyBoardUtils.closeKeybord(et_phone,_mActivity);
                KeyBoardUtils.closeKeybord(et_name,_mActivity);
                // Posts the mode, the phone and name text, both date strings and the type index.
                // startTime and endTime carry whatever the date pickers last left, which may be
                // null.
                EventBusUtils.post(new SearchEvent(mType,phone,user_name,startTime,endTime,selIndex));
            }
        });
        fromDateEtxt = (TextView)search_contentView.findViewById(R.id.etxt_fromdate);
        toDateEtxt = (TextView)search_contentView.findViewById(R.id.etxt_todate);
        s_all = (Button)search_contentView.findViewById(R.id.s_all);
        s_hour = (Button)search_contentView.findViewById(R.id.s_hour);
        s_night = (Button)search_contentView.findViewById(R.id.s_night);
        s_normal = (Button)search_contentView.findViewById(R.id.s_normal);
        // Runs on every show, so the click listeners and both date pickers are rebuilt each time.
        // startTime, endTime, selIndex and sel_type are fields and keep their values across shows.
        setDateTimeField();
        s_all.setOnClickListener(v -> {
            // selIndex is updated on every tap. Restyling runs only when this button is not
            // already the one recorded in sel_type, so tapping the current choice changes nothing
            // visible.
            selIndex = "1";
            if (!"全部".equals(sel_type)){
                setBg(s_all);
            }

        });
        s_hour.setOnClickListener(v -> {
            selIndex = "2";
            if (!"一小时".equals(sel_type)){
                setBg(s_hour);
            }
        });
        s_night.setOnClickListener(v -> {
            selIndex = "3";
            if (!"夜间".equals(sel_type)){
                setBg(s_night);
            }
        });
        s_normal.setOnClickListener(v -> {
            selIndex = "4";
            if (!"正常".equals(sel_type)){
                setBg(s_normal);
            }
        });
        // Clearing the actions on dismiss pairs with the addAction above, so each show starts with
        // exactly the actions it adds.
        search_pw.setOnDismissListener(() -> search_titleBar.removeAllActions());
        search_pw.showAtLocation(view, Gravity.CENTER,0,0);

    }
    /**
     * Defaults to "1", which matches sel_type's starting value "全部" (all), so an untouched popup
     * posts the all-types index.
     */
    String selIndex="1";
    protected Button s_all, s_hour, s_night, s_normal;
    /**
     * Highlights the tapped button (bg_red background, white text) and resets the other three
     * (border_input_focused background, title_min_color text). It then records the label in
     * sel_type, which the click listeners compare against.
     */
    private void setBg(View view) {
        switch (view.getId()){
            case R.id.s_all:
                s_all.setBackgroundResource(R.drawable.bg_red);
                s_hour.setBackgroundResource(R.drawable.border_input_focused);
                s_night.setBackgroundResource(R.drawable.border_input_focused);
                s_normal.setBackgroundResource(R.drawable.border_input_focused);
                s_all.setTextColor(getResources().getColor(R.color.white));
                s_hour.setTextColor(getResources().getColor(R.color.title_min_color));
                s_night.setTextColor(getResources().getColor(R.color.title_min_color));
                s_normal.setTextColor(getResources().getColor(R.color.title_min_color));
                sel_type = "全部";
                break;
            case R.id.s_hour:
                s_hour.setBackgroundResource(R.drawable.bg_red);
                s_hour.setTextColor(getResources().getColor(R.color.white));
                s_all.setBackgroundResource(R.drawable.border_input_focused);
                s_night.setBackgroundResource(R.drawable.border_input_focused);
                s_normal.setBackgroundResource(R.drawable.border_input_focused);
                s_all.setTextColor(getResources().getColor(R.color.title_min_color));
                s_night.setTextColor(getResources().getColor(R.color.title_min_color));
                s_normal.setTextColor(getResources().getColor(R.color.title_min_color));
                sel_type = "一小时";
                break;
            case R.id.s_night:
                s_night.setBackgroundResource(R.drawable.bg_red);
                s_night.setTextColor(getResources().getColor(R.color.white));
                s_all.setBackgroundResource(R.drawable.border_input_focused);
                s_hour.setBackgroundResource(R.drawable.border_input_focused);
                s_normal.setBackgroundResource(R.drawable.border_input_focused);
                s_all.setTextColor(getResources().getColor(R.color.title_min_color));
                s_hour.setTextColor(getResources().getColor(R.color.title_min_color));
                s_normal.setTextColor(getResources().getColor(R.color.title_min_color));
                sel_type = "夜间";
                break;
            case R.id.s_normal:
                s_normal.setBackgroundResource(R.drawable.bg_red);
                s_normal.setTextColor(getResources().getColor(R.color.white));
                s_all.setBackgroundResource(R.drawable.border_input_focused);
                s_hour.setBackgroundResource(R.drawable.border_input_focused);
                s_night.setBackgroundResource(R.drawable.border_input_focused);
                s_all.setTextColor(getResources().getColor(R.color.title_min_color));
                s_hour.setTextColor(getResources().getColor(R.color.title_min_color));
                s_night.setTextColor(getResources().getColor(R.color.title_min_color));
                sel_type = "正常";
                break;
        }
    }

    protected TextView fromDateEtxt, toDateEtxt;
    private DatePickerDialog fromDatePickerDialog, toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * Both are kept as "yyyy-MM-dd" strings. null means unset; each picker fills in a default for
     * the other bound before validating.
     */
    protected String startTime = null, endTime = null;//搜索中的开始时间与截止时间
    String phone = "", user_name = "",sel_type = "全部";
    CustomBaseDialog noTimeDialog;
    /**
     * Builds the two pickers behind the date fields. The start picker clamps the start against a
     * fixed earliest date, today and the current end. The end picker checks the end against today
     * and the start. Only values that pass are written to the TextViews.
     */
    private void setDateTimeField() {
        // Fixed pattern and locale, so the strings compare the same way StringUtils parses them
        // with "yyyy-MM-dd".
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        fromDateEtxt.setOnClickListener(v -> fromDatePickerDialog.show());

        // With no start date shown, the end picker never opens. A prompt dialog is shown instead,
        // and its confirm closes only the prompt.
        toDateEtxt.setOnClickListener(v -> {
            if (StringUtils.isEmpty(fromDateEtxt.getText().toString())) {
                noTimeDialog = new CustomBaseDialog(_mActivity, "请选择开始时间");
                noTimeDialog.setMyClickListener(() -> {
                    noTimeDialog.dismiss();
                });
                noTimeDialog.show();
            } else {
                toDatePickerDialog.show();
            }
        });

        // Both pickers open on today's date.
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(_mActivity, 3, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            // DatePicker months are zero-based like Calendar's, so they pass straight through. The
            // time of day left in newDate is dropped by the date-only formatter.
            newDate.set(year, monthOfYear, dayOfMonth);
            startTime = dateFormatter.format(newDate.getTime());
            // With no end chosen yet, the end defaults to today, so the later range check compares
            // the start against today.
            if (StringUtils.isEmpty(endTime)) {
                endTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
            }
            try {
                // A start before the fixed earliest date is refused with a toast, and only the
                // start is cleared. An end that was set or defaulted above is left in place.
                if (StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() < StringUtils.parseStringToDate("2016-08-01", "yyyy-MM-dd").getTime()) {
                    T.showShort(_mActivity, "开始时间从2016年8月1日开始");
                    toDatePickerDialog.dismiss();
                    fromDateEtxt.setText("");
                    startTime = null;
                    return;
                }
                // Today is formatted and parsed again to get midnight, so choosing today itself
                // passes. For example, with no end set, picking tomorrow fails the first test and
                // clears both start and end.
                if (StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()
                        || StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime()) {
                    T.showShort(_mActivity, "时间范围不合理");
                    toDatePickerDialog.dismiss();
                    fromDateEtxt.setText("");
                    startTime = null;
                    endTime = null;
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Reached when the checks pass. If parsing threw, this line still runs and shows the
            // chosen start.
            fromDateEtxt.setText(startTime);
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        toDatePickerDialog = new DatePickerDialog(_mActivity, 3, (view, year, monthOfYear, dayOfMonth) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, monthOfYear, dayOfMonth);
            endTime = dateFormatter.format(newDate.getTime());
            // With no start chosen, the start defaults to the fixed earliest date, so only the two
            // checks below can reject an end.
            if (StringUtils.isEmpty(startTime)) {
                startTime = "2016-08-01";
            }
            try {
                // Fails if the end is after today or before the start. Only the end is cleared,
                // and the start is kept.
                if (StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()
                        || StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime()) {
                    T.showShort(_mActivity, "时间范围不合理");
                    toDatePickerDialog.dismiss();
                    endTime = null;
                    toDateEtxt.setText("");
                    return;
                }
                toDateEtxt.setText(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Draws the progress strip for an order state from 1 to 6. For action n, labels before step n
     * turn red, step n's label turns text_black, and later labels use text_color; at 6 every label
     * is red. For example, action 3 gives labels 1 and 2 red, label 3 black, labels 4 and 5
     * text_color. Icon 3 switches to its _03_02 drawable, icon 4 to _04_01, and icons 1 and 2 keep
     * their _03 defaults.
     */
    protected void setOrderState(int action,  ImageView ivState01, ImageView ivState02,
                                 ImageView ivState03, ImageView ivState04, ImageView ivState05,
                                 ImageView ivStateA01,ImageView ivStateA02, ImageView ivStateA03, ImageView ivStateA04,
                                 TextView tvIngOrder,  TextView tvStartOff, TextView tvArriveBachFactory, TextView tvWHDetection, TextView tvCarrySend) {
        // Starting drawables for the five step icons (iv1 to iv5) and the four arrows between them
        // (iv6 to iv9). Each case overrides only what differs, and every case sets iv9.
        int iv1 = R.drawable.order_status_icon_01_03, iv2 = R.drawable.order_status_icon_02_03, iv3 = R.drawable.order_status_icon_03_03,
                iv4 = R.drawable.order_status_icon_04_03, iv5 = R.drawable.order_status_icon_05_01, iv6 = R.drawable.order_status_arrow_03
                ,  iv7 = R.drawable.order_status_arrow_01, iv8 = R.drawable.order_status_arrow_02, iv9 = -1;
        int tv11, tv12, tv13, tv14, tv15;
        switch (action) {
            case 1:
                iv1 = R.drawable.order_status_icon_01_02;
                iv2 = R.drawable.order_status_icon_02_01;
                iv3 = R.drawable.order_status_icon_03_01;
                iv4 = R.drawable.order_status_icon_04_01;

                iv6 = R.drawable.order_status_arrow_01;
                iv7 = R.drawable.order_status_arrow_01;
                iv8 = R.drawable.order_status_arrow_01;
                iv9 = R.drawable.order_status_arrow_01;
                tv11 = getResources().getColor(R.color.text_black);
                tv12 = getResources().getColor(R.color.text_color);
                tv15 = tv14 = tv13 = tv12;
                break;
            case 2:
                iv2 = R.drawable.order_status_icon_02_02;
                iv6 = R.drawable.order_status_arrow_02;
                iv3 = R.drawable.order_status_icon_03_01;
                iv4 = R.drawable.order_status_icon_04_01;
                iv7 = R.drawable.order_status_arrow_01;
                iv8 = R.drawable.order_status_arrow_01;
                iv9 = R.drawable.order_status_arrow_01;
                tv12 = getResources().getColor(R.color.text_black);
                tv11 = getResources().getColor(R.color.red);
                tv13 = getResources().getColor(R.color.text_color);
                tv15 = tv14 = tv13;
                break;
            case 3:
                tv12 = tv11 = getResources().getColor(R.color.red);
                tv13 = getResources().getColor(R.color.text_black);
                iv3 = R.drawable.order_status_icon_03_02;
                iv7 = R.drawable.order_status_arrow_02;
                iv8 = R.drawable.order_status_arrow_01;
                iv4 = R.drawable.order_status_icon_04_01;
                iv9 = R.drawable.order_status_arrow_01;
                tv15 = tv14 = getResources().getColor(R.color.text_color);
                break;
            case 4:
                iv4 = R.drawable.order_status_icon_04_02;
                tv13 = tv12 = tv11 = getResources().getColor(R.color.red);
                tv14 = getResources().getColor(R.color.text_black);
                iv7 = R.drawable.order_status_arrow_03;
                iv9 = R.drawable.order_status_arrow_01;

                tv15 = getResources().getColor(R.color.text_color);
                break;
            case 5:
                tv14 = tv13 = tv12 = tv11 = getResources().getColor(R.color.red);
                tv15 = getResources().getColor(R.color.text_black);
                iv5 = R.drawable.order_status_icon_05_02;
                iv8 = R.drawable.order_status_arrow_03;
                iv9 = R.drawable.order_status_arrow_02;
                iv7 = R.drawable.order_status_arrow_03;
                break;
            case 6:
                iv5 = R.drawable.order_status_icon_05_03;
                iv8 = R.drawable.order_status_arrow_03;
                iv9 = R.drawable.order_status_arrow_03;
                iv7 = R.drawable.order_status_arrow_03;
                tv15 = tv14 = tv13 = tv12 = tv11 = getResources().getColor(R.color.red);
                break;
            default:
                // For any action outside 1 to 6, every image receives -1 as its resource and every
                // label receives -1 as its color.
                iv1 = iv2 = iv3 = iv4 = iv5 = iv6 = iv7 = iv8 = iv9 = -1;
                tv15 = tv14 = tv13 = tv12 = tv11 = -1;
                break;
        }

        // The nine images are loaded in order, step icons first and then the arrows, matching the
        // parameter order.
        setGlideStateIv(ivState01, iv1);
        setGlideStateIv(ivState02, iv2);
        setGlideStateIv(ivState03, iv3);
        setGlideStateIv(ivState04, iv4);
        setGlideStateIv(ivState05, iv5);
        setGlideStateIv(ivStateA01, iv6);
        setGlideStateIv(ivStateA02, iv7);
        setGlideStateIv(ivStateA03, iv8);
        setGlideStateIv(ivStateA04, iv9);

        tvIngOrder.setTextColor(tv11);
        tvStartOff.setTextColor(tv12);
        tvArriveBachFactory.setTextColor(tv13);
        tvWHDetection.setTextColor(tv14);
        tvCarrySend.setTextColor(tv15);
    }

    /**
     * Loads a drawable resource id through Glide, tied to the host activity.
     */
    protected void setGlideStateIv(ImageView imageView, int resId) {
        Glide.with(_mActivity).load(resId).into(imageView);
    }

    /**
     * Empty permission hooks from PermissionListener. In this class, only hasCallPhone is called,
     * from requestCallPhone.
     */
    @Override
    public void hasCallPhone(boolean hasPermission) {

    }

    @Override
    public void hasCamera(boolean hasPermission) {

    }

    @Override
    public void hasLocation(boolean hasPermission) {

    }

    @Override
    public void hasReadWrite(boolean hasPermission) {

    }

    @Override
    public void hasRecord(boolean hasPermission) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //同意了某项权限
    }

    /**
     * When the call permission has been denied with "don't ask again", the system dialog will not
     * appear again. Only the app-settings dialog, under the same request code, can lead to a
     * grant.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //拒绝了某个权限，并选择了不再询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this,perms)){
            new AppSettingsDialog.Builder(_mActivity)
                    .setTitle("当前App需要申请拨打电话权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_CALL_PHONE)
                    .build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call the callbacks above and re-run
        // the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the call dialog early so it exists before any view-dependent code runs.
        initCallPhone();
    }
    /**
     * Delegates unchanged to the superclass; this class inflates no layout of its own.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
