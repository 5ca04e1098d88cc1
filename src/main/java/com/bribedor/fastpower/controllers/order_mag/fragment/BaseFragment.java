/*
 * Abstract base for the order-list fragments. In onCreateView it binds views with ButterKnife,
 * registers with the event bus, looks up a shared list, empty view and refresh layout, and then
 * calls the subclass hooks setFragmentView and initFragmentView. A search popup is built once in
 * onActivityCreated and set up again on each show_searchPw call, which configures its rows for a
 * given type, wires the date pickers and four time-slot buttons, and posts a SearchEvent when "完成"
 * is tapped. Helpers cover the call-phone permission flow through EasyPermissions, refresh and
 * load-more control of a SmartRefreshLayout, a five-step order-progress strip drawn with Glide,
 * and the form fields shared by list requests. Event-bus and ButterKnife bindings are released in
 * onDestroyView.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.core.LoadService;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomBaseDialog;
import com.bribedor.fastpower.myViews.RecyclerSpace;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.util.KeyBoardUtils;
import com.bribedor.fastpower.util.MyPopWindowUtil;
import com.bribedor.fastpower.util.PermissionListener;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.util.TitleUtils;
import com.brilanix.lczp.ltd.myuilib.adapter.BaseRecyclerAdapter;
import com.brilanix.lczp.ltd.myuilib.model.even.NothingEven;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements both the EasyPermissions callbacks and the app's PermissionListener. The has* methods
 * are empty here, so a subclass overrides only the ones it needs.
 */
public abstract class BaseFragment extends SupportFragment implements EasyPermissions.PermissionCallbacks, PermissionListener{

    protected TextView tv_c_name_code;//把客户姓名的提示修改成结算单号
    protected EditText et_phone, et_name;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run first.
     */
    private Unbinder unbinder;
    private View view;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    /**
     * Mirrors the fragment's visibility. It is seeded in onActivityCreated and then toggled by
     * onSupportVisible and onSupportInvisible.
     */
    protected boolean isVisible = false;
    /**
     * Always prints two decimals, and the integer part is optional: 3.5 becomes "3.50" and 0.5
     * becomes ".50", with the default half-even rounding.
     */
    protected DecimalFormat df = new DecimalFormat("##.00");
    //淡入效果
    protected AlphaAnimation in = new AlphaAnimation(0, 1);
    //淡出效果
    protected AlphaAnimation out = new AlphaAnimation(1, 0);
    protected String searchName = "", searchPhone = "", searchStartTime = "", searchEndTime = "", searchIndex = "";
    /**
     * Created in onCreate by initCallPhone. Its OK button leads to startCallPhone.
     */
    protected ShareBottomDialog callPhoneDialog = null;
    protected String callPhone = "";
    /**
     * Found by the smart_rfl id. The begin/end helpers below take a layout as a parameter and do
     * nothing when it is null.
     */
    public SmartRefreshLayout mRefreshLayout;
    /**
     * RecyclerView
     */
    public RecyclerView rvOrderList;
    /**
     * 加载RecyclerView中的子项，进行显示
     */
    public BaseRecyclerAdapter adapter;
    /**
     * Empty-state container found by the not_data id. Its visibility is always set opposite to
     * rvOrderList by setNotDataVisibility.
     */
    public FrameLayout notData;
    /**
     * 上下文
     */
    public Context mContext;
    /**
     * 搜索布局
     */
    protected PopupWindow search_pw;
    protected View search_contentView;
    protected TitleBar search_titleBar;
    /**
     * Rows of the search popup. show_searchPw shows or hides s_phone, s_time and s_type per type;
     * s_name is never hidden.
     */
    protected LinearLayout s_name, s_phone, s_time, s_type;

    /**
     * The four time-slot buttons. Tapping one sets selIndex to "1", "2", "3" or "4" in that order.
     */
    protected Button s_all, s_hour, s_night, s_normal;
    /**
     * Dates as yyyy-MM-dd strings. The picker callbacks write them, and "完成" overwrites them from
     * the two date text fields.
     */
    protected String startTime = null, endTime = null;
    protected TextView fromDateEtxt, toDateEtxt;
    /**
     * Rebuilt by setDateTimeField on every show_searchPw call.
     */
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * selIndex is the slot value sent in SearchEvent, and sel_type is the label of the highlighted
     * button. Both keep their values between openings of the popup.
     */
    String selIndex = "1", phone = "", user_name = "", sel_type = "全部";

     /**
      * Runs in onCreateView before initFragmentView, so subclasses can use these fields there. A
      * layout without these ids leaves the fields null.
      */
     void initOtherRecyView(View view) {
        rvOrderList = view.findViewById(R.id.rv_orderList);
        notData = view.findViewById(R.id.not_data);
        mRefreshLayout = view.findViewById(R.id.smart_rfl);
        initRecyclerSetting(rvOrderList);
    }
    /**
     * Sets a vertical linear layout, fixed size and nested scrolling off on the given list, plus a
     * RecyclerSpace decoration of height 10 in dark gray. A null list is ignored.
     */
    void initRecyclerSetting(RecyclerView rv) {
        if (null == rv) return;
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int spaceHeight = 10;
        rv.addItemDecoration(new RecyclerSpace(spaceHeight, Color.DKGRAY));
        rv.setLayoutManager(layoutManager);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Seeds isVisible from the current state, so it is correct before the first visibility
        // callback arrives.
        isVisible = isSupportVisible();
        // _mActivity is available by this point. The popup built here is reused by every
        // show_searchPw call.
        initSearchPW();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        isVisible = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isVisible = false;
    }

    /**
     * The dialog's OK button calls startCallPhone, which is an empty hook here for subclasses to
     * fill, for example to dial callPhone. Cancel does nothing.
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
    protected void startCallPhone(){

    }
    /**
     * A null or empty list shows the empty view and hides the list; any item reverses this. Needs
     * initOtherRecyView to have found not_data and rv_orderList first; a reply that arrives after
     * the view is gone (unbound) changes nothing.
     */
    public void setNotDataVisibility(List list){
        if (rvOrderList == null) return;
        // flag means "empty". A null list or size 0 gives true, so the empty view fades in and the
        // list is hidden; size 3 gives false, which does the reverse.
        boolean flag = !(list != null && list.size() > 0);
        notData.startAnimation(flag ? in : out);
        notData.setVisibility(flag ? View.VISIBLE : View.GONE);
        rvOrderList.setVisibility(flag ? View.GONE : View.VISIBLE);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call dialog is built early so it exists before any view code can show it.
        initCallPhone();
        mContext = getContext();
        // The flag goes on the host activity's window, so it applies to the whole activity, not
        // only this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass supplies the root view. Binding, event registration and the shared lookups
        // all act on it before initFragmentView runs last.
        view = setFragmentView(inflater,container,savedInstanceState);
        //绑定黄油刀
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events are delivered only while the
        // fragment has views.
        EventBusUtils.register(this);
        initOtherRecyView(view);
        initFragmentView(view,container,savedInstanceState);
        return view;
    }
    @Override
    public void onDestroyView() {
        // Unregisters before tearing down, so no event reaches a fragment whose views are being
        // destroyed.
        EventBusUtils.unregister(this);
        super.onDestroyView();
        //解绑黄油刀
        unbinder.unbind();
    }

    /**
     * Must return the inflated root. Every later step in onCreateView uses it.
     */
    protected abstract View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    /**
     * Called after binding and after the shared list lookups, so subclass setup can use all of
     * them.
     */
    protected abstract void initFragmentView(View view, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    @Subscribe
    public void onNothingEvent(NothingEven event) {

    }
    /*请求拨打电话权限*/
    private static final int REQUEST_CALL_PHONE = 0x0069;
    /**
     * The same request code is used for requestPermissions, for this annotation and for the
     * settings dialog. Once the permission is granted, EasyPermissions calls this method again,
     * and that second pass reports hasCallPhone(true).
     */
    @AfterPermissionGranted(REQUEST_CALL_PHONE)
    protected void requestCallPhone() {
        Logger.d("检查拨打电话权限");
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(_mActivity, perms)) {
            //有拨打电话的权限
            hasCallPhone(true);
        } else {
            // Reports false before the system prompt, so the subclass can react at once. A later
            // grant reruns the method.
            hasCallPhone(false);
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要请求拨打电话的权限",
                    REQUEST_CALL_PHONE, perms);
        }
    }
    @Override
    public void hasCallPhone(boolean have) {

    }
    @Override
    public void hasCamera(boolean have) {

    }
    @Override
    public void hasLocation(boolean have) {

    }
    @Override
    public void hasRecord(boolean have) {

    }
    @Override
    public void hasReadWrite(boolean have) {

    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial ("don't ask again") opens the app-settings dialog; a plain
        // denial does nothing here. The dialog title names the call permission whatever
        // requestCode arrives.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(_mActivity)
                    .setTitle("当前App需要申请拨打电话权限")
                    .setPositiveButton("确认")
                    .setNegativeButton("取消")
                    .setRequestCode(REQUEST_CALL_PHONE)
                    .build()
                    .show();
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions. That is what triggers
        // onPermissionsGranted, onPermissionsDenied and the @AfterPermissionGranted method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * 显示刷新控件
     */
    protected void beginRefreshing(SmartRefreshLayout mRefreshLayout) {
        // The parameter shadows the field, so callers pass the layout explicitly. autoRefresh
        // starts the refresh animation and the layout's refresh listener.
        if (null != mRefreshLayout) {
            mRefreshLayout.autoRefresh();
        }
    }
    protected void beginLoadingMore(SmartRefreshLayout mRefreshLayout) {
        // Same pattern for load-more: a null layout is ignored.
        if (null != mRefreshLayout) {
            mRefreshLayout.autoLoadmore();
        }
    }
    protected void endRefreshing(SmartRefreshLayout mRefreshLayout) {
        if (null != mRefreshLayout) {
            // Finishes only while a refresh is running, so calling this when none is running does
            // nothing.
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
        }
    }
    protected void endLoadingMore(SmartRefreshLayout mRefreshLayout) {
        if (null != mRefreshLayout) {
            // Same guard for load-more: it finishes only while loading.
            if (mRefreshLayout.isLoading()) {
                mRefreshLayout.finishLoadmore();
            }
        }
    }
    protected void initSearchPW() {
        // Inflated with no parent, so the popup's size comes from MyPopWindowUtil rather than from
        // the root's layout attributes.
        search_contentView = LayoutInflater.from(_mActivity).inflate(R.layout.order_search, null);
        search_titleBar = search_contentView.findViewById(R.id.search_title_bar);
        s_name = search_contentView.findViewById(R.id.s_name);
        s_phone = search_contentView.findViewById(R.id.s_phone);
        s_time = search_contentView.findViewById(R.id.s_time);
        s_type = search_contentView.findViewById(R.id.s_type);
        tv_c_name_code = search_contentView.findViewById(R.id.tv_c_name_code);
        et_phone = (EditText) search_contentView.findViewById(R.id.search_et_input);
        et_name = (EditText) search_contentView.findViewById(R.id.search_et_input2);
        search_pw = new PopupWindow(search_contentView);
        // setParameter returns the window to use, and its result replaces search_pw.
        search_pw = MyPopWindowUtil.Companion.getInstance().setParameter(search_pw);
    }

    public void show_searchPw(final String type, View parentView) {
        // "fixer_1" and "fixer_2" show the phone and time rows but hide the type row. "5" turns
        // the name field into a settlement-number field and hides phone, time and type. Any other
        // value shows every row.
        switch (type) {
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
        // The stored login type is compared with two color resource ids. Any other value leaves
        // title empty, so initTitle is skipped and the bar keeps its previous title.
        switch ((int) Hawk.get(MyConstants.LOGIN_TYPE_KEY)) {
            case R.color.lawngreen:
                title = "订单管理";
                break;
            case R.color.lemonchiffon:
                title = "订单搜索";
                break;
            default:
                break;
        }
        if (StringUtils.isNotEmpty(title)) {
            TitleUtils.INSTANCE.initTitle(this._mActivity, search_titleBar, title, 0);
        }
        // Back only closes the popup; no SearchEvent is posted.
        search_titleBar.setLeftClickListener(view -> search_pw.dismiss());
        // An action is added on every show. The dismiss listener below removes all actions, so
        // reopening does not stack duplicate "完成" buttons.
        search_titleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(android.view.View view) {
                phone = et_phone.getText().toString();
                user_name = et_name.getText().toString();
                // The dates are read from the text fields, not from startTime and endTime, so a
                // cleared field is sent as an empty string.
                startTime = fromDateEtxt.getText().toString();
                endTime = toDateEtxt.getText().toString();
                Logger.d("phone----" + phone + "name--" + user_name);
                // flag is true only when phone is non-empty and numeric per StringUtils, and only
                // then is isPhoneNumber checked. Empty input skips the check, while a numeric but
                // invalid number shows an error toast and leaves the popup open.
                boolean flag = StringUtils.isNotEmpty(phone) && StringUtils.isNumeric(phone);
                if (flag && !StringUtils.isPhoneNumber(phone)) {
                    RxToast.error("手机号不正确");
                    return;
                }
                search_pw.dismiss();
                KeyBoardUtils.closeKeybord(et_phone, _mActivity);
                KeyBoardUtils.closeKeybord(et_name, _mActivity);
                // Dismisses the popup and hides both keyboards first, then posts the entered
                // values with this call's type and the current selIndex.
                EventBusUtils.post(new SearchEvent(type, phone, user_name, startTime, endTime, selIndex));
            }
        });
        // These views are looked up here, not in initSearchPW, so they stay null until the first
        // show_searchPw call. setDateTimeField depends on them and must stay after these lookups.
        fromDateEtxt = search_contentView.findViewById(R.id.etxt_fromdate);
        toDateEtxt = search_contentView.findViewById(R.id.etxt_todate);
        s_all = search_contentView.findViewById(R.id.s_all);
        s_hour = search_contentView.findViewById(R.id.s_hour);
        s_night = search_contentView.findViewById(R.id.s_night);
        s_normal = search_contentView.findViewById(R.id.s_normal);
        setDateTimeField();
        // Each button always sets selIndex but restyles only when its label differs from sel_type.
        // For example, tapping s_hour while sel_type is "全部" sets selIndex to "2", and setBg then
        // changes sel_type to "一小时".
        s_all.setOnClickListener(v -> {
            selIndex = "1";
            if (!"全部".equals(sel_type)) {
                setBg(s_all);
            }
        });
        s_hour.setOnClickListener(v -> {
            selIndex = "2";
            if (!"一小时".equals(sel_type)) {
                setBg(s_hour);
            }
        });
        s_night.setOnClickListener(v -> {
            selIndex = "3";
            if (!"夜间".equals(sel_type)) {
                setBg(s_night);
            }
        });
        s_normal.setOnClickListener(v -> {
            selIndex = "4";
            if (!"正常".equals(sel_type)) {
                setBg(s_normal);
            }
        });
        // Clears the title actions on every close, whether through back or "完成".
        search_pw.setOnDismissListener(() -> search_titleBar.removeAllActions());
        search_pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Paints the tapped button red with white text and resets the other three to the input border
     * and title_min_color. It also records the label that the click handlers compare against. An
     * id that matches no case changes nothing.
     */
    private void setBg(View v) {
        switch (v.getId()) {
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

    private void setDateTimeField() {
        // Produces the same yyyy-MM-dd pattern that StringUtils parses below, so the dates in the
        // comparisons round-trip.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // The start picker opens directly. The end picker opens only after a start date is shown;
        // otherwise a CustomBaseDialog prompts for one.
        fromDateEtxt.setOnClickListener(view -> fromDatePickerDialog.show());
        toDateEtxt.setOnClickListener(view -> {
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

        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on today's date. The picker's month is zero-based, like Calendar.set,
        // so it is passed through unchanged.
        fromDatePickerDialog = new DatePickerDialog(_mActivity, AlertDialog.THEME_HOLO_LIGHT, (datePicker, year, month, day) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, day);
            startTime = dateFormatter.format(newDate.getTime());
            // With no end date yet, the end defaults to today, so the range check below always has
            // an end to compare against.
            if (StringUtils.isEmpty(endTime)) {
                endTime = StringUtils.formatDateToString(new Date(), "yyyy-MM-dd");
            }
            try {
                // A start before the fixed earliest date shows an info toast and clears only the
                // start. A start after today, or after the end, shows an error toast and clears
                // both start and end. Each rejected case returns before the text field is filled.
                if (StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() < StringUtils.parseStringToDate("2016-08-01", "yyyy-MM-dd").getTime()) {
                    RxToast.info("开始时间从2016年8月1日开始");
                    toDatePickerDialog.dismiss();
                    fromDateEtxt.setText("");
                    startTime = null;
                    return;
                } else if (StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()
                        || StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime()) {
                    RxToast.error("时间范围不合理");
                    toDatePickerDialog.dismiss();
                    fromDateEtxt.setText("");
                    startTime = null;
                    endTime = null;
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reached only when the start passed both checks or parsing failed.
            fromDateEtxt.setText(startTime);
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // With no start yet, startTime defaults to the same fixed earliest date used by the start
        // picker; the start text field is left as it is. An end after today or before the start
        // clears only the end.
        toDatePickerDialog = new DatePickerDialog(_mActivity, AlertDialog.THEME_HOLO_LIGHT, (datePicker, year, month, day) -> {
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, day);
            endTime = dateFormatter.format(newDate.getTime());
            if (StringUtils.isEmpty(startTime)) {
                startTime = "2016-08-01";
            }
            try {
                if (StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(StringUtils.formatDateToString(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd").getTime()
                        || StringUtils.parseStringToDate(startTime, "yyyy-MM-dd").getTime() > StringUtils.parseStringToDate(endTime, "yyyy-MM-dd").getTime()) {
                    RxToast.warning("时间范围不合理");
                    toDatePickerDialog.dismiss();
                    endTime = null;
                    toDateEtxt.setText("");
                } else {
                    toDateEtxt.setText(endTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * pos 1 to 6 marks the progress of five steps: finished steps get red text, the current step
     * black, and later steps text_color, with matching icon and arrow variants. For example, pos 3
     * gives red for steps 1 and 2, black for step 3 and text_color for steps 4 and 5. Any other
     * pos sets every icon, arrow and color to -1.
     */
    protected void setOrderState(int pos, ImageView w_one, ImageView w_two, ImageView w_three, ImageView w_four, ImageView accept, ImageView f_three, ImageView f_two, ImageView f_one, ImageView f_four, TextView oneTv, TextView twoTv, TextView threeTv, TextView fourTv, TextView fiveTv) {
        int w_one_icon = R.drawable.order_status_icon_01_03;
        int w_two_icon = R.drawable.order_status_icon_02_03;
        int w_three_icon = R.drawable.order_status_icon_03_01;
        int w_four_icon = R.drawable.order_status_icon_04_01;
        int accept_icon = R.drawable.order_status_icon_05_01;
        int f_one_arrow = R.drawable.order_status_arrow_02;
        int f_two_arrow = R.drawable.order_status_arrow_01;
        int f_three_arrow = R.drawable.order_status_arrow_03;
        // Every case from 1 to 6 overwrites this value, so -1 survives only in the default branch.
        int f_four_arrow = -1;
        int text_1, text_2, text_3, text_4, text_5;
        switch (pos) {
            case 1:
                text_1 = getResources().getColor(R.color.text_black);
                text_2 = getResources().getColor(R.color.text_color);
                text_3 = text_2;
                text_4 = text_2;
                text_5 = text_2;
                f_one_arrow = R.drawable.order_status_arrow_01;
                f_three_arrow = f_one_arrow;
                f_four_arrow = f_one_arrow;
                w_one_icon = R.drawable.order_status_icon_01_02;
                w_two_icon = R.drawable.order_status_icon_02_01;
                break;
            case 2:
                text_1 = getResources().getColor(R.color.red);
                text_2 = getResources().getColor(R.color.text_black);
                text_3 = getResources().getColor(R.color.text_color);
                text_4 = text_3;
                text_5 = text_3;
                w_two_icon = R.drawable.order_status_icon_02_02;
                f_one_arrow = R.drawable.order_status_arrow_01;
                f_three_arrow = R.drawable.order_status_arrow_02;
                f_four_arrow = R.drawable.order_status_arrow_01;
                break;
            case 3:
                text_1 = getResources().getColor(R.color.red);
                text_2 = getResources().getColor(R.color.red);
                text_3 = getResources().getColor(R.color.text_black);
                text_4 = getResources().getColor(R.color.text_color);
                text_5 = text_4;

                f_one_arrow = R.drawable.order_status_arrow_01;
                f_two_arrow = R.drawable.order_status_arrow_02;
                f_four_arrow = R.drawable.order_status_arrow_01;
                w_three_icon = R.drawable.order_status_icon_03_02;
                break;
            case 4:
                text_1 = getResources().getColor(R.color.red);
                text_2 = getResources().getColor(R.color.red);
                text_3 = getResources().getColor(R.color.red);
                text_4 = getResources().getColor(R.color.text_black);
                text_5 = getResources().getColor(R.color.text_color);

                f_two_arrow = R.drawable.order_status_arrow_03;
                f_three_arrow = f_two_arrow;
                f_four_arrow = R.drawable.order_status_arrow_01;
                w_three_icon = R.drawable.order_status_icon_03_03;
                w_four_icon = R.drawable.order_status_icon_04_02;
                break;
            case 5:
                text_1 = getResources().getColor(R.color.red);
                text_2 = getResources().getColor(R.color.red);
                text_3 = getResources().getColor(R.color.red);
                text_4 = getResources().getColor(R.color.red);
                text_5 = getResources().getColor(R.color.text_black);

                f_one_arrow = R.drawable.order_status_arrow_03;
                f_two_arrow = R.drawable.order_status_arrow_03;
                f_three_arrow = f_two_arrow;
                f_four_arrow = R.drawable.order_status_arrow_02;
                w_three_icon = R.drawable.order_status_icon_03_03;
                w_four_icon = R.drawable.order_status_icon_04_03;
                accept_icon = R.drawable.order_status_icon_05_02;
                break;
            case 6:
                text_1 = getResources().getColor(R.color.red);
                text_2 = getResources().getColor(R.color.red);
                text_3 = getResources().getColor(R.color.red);
                text_4 = getResources().getColor(R.color.red);
                text_5 = getResources().getColor(R.color.red);
                w_three_icon = R.drawable.order_status_icon_03_03;
                w_four_icon = R.drawable.order_status_icon_04_03;
                accept_icon = R.drawable.order_status_icon_05_03;
                f_one_arrow = R.drawable.order_status_arrow_03;
                f_two_arrow = R.drawable.order_status_arrow_03;
                f_three_arrow = f_two_arrow;
                f_four_arrow = f_two_arrow;
                break;
            default:
                text_1 = -1;
                text_2 = -1;
                text_3 = -1;
                text_4 = -1;
                text_5 = -1;
                f_one_arrow = -1;
                f_two_arrow = -1;
                f_three_arrow = -1;
                f_four_arrow = -1;
                w_one_icon = -1;
                w_two_icon = -1;
                w_three_icon = -1;
                w_four_icon = -1;
                accept_icon = -1;
                break;
        }
        // All nine images are redrawn on every call, so none keeps a state left over from an
        // earlier pos.
        setGlideStateIv(w_one, w_one_icon);
        setGlideStateIv(w_two, w_two_icon);
        setGlideStateIv(w_three, w_three_icon);
        setGlideStateIv(w_four, w_four_icon);
        setGlideStateIv(accept, accept_icon);
        setGlideStateIv(f_one, f_one_arrow);
        setGlideStateIv(f_two, f_two_arrow);
        setGlideStateIv(f_three, f_three_arrow);
        setGlideStateIv(f_four, f_four_arrow);
        // As a color int, the default branch's -1 is opaque white.
        oneTv.setTextColor(text_1);
        twoTv.setTextColor(text_2);
        threeTv.setTextColor(text_3);
        fourTv.setTextColor(text_4);
        fiveTv.setTextColor(text_5);
    }

    /**
     * Loads a drawable resource id through Glide, tied to the host activity's lifecycle.
     */
    protected void setGlideStateIv(ImageView iv, int icon_res) {
        Glide.with(_mActivity).load(icon_res).into(iv);
    }
    /**
     * Empty arguments are replaced with defaults: type, username and phone become "", limit and
     * selKey become "1", the start becomes a fixed date literal, and the end becomes today as
     * yyyy-MM-dd. For example, calling it with all arguments empty still sends seven fields.
     */
    protected RequestParams getPublicParmat(String number, String limit, String username, String phone, String start_time, String end_time, String selKey) {
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart(Order.Companion.getTYPE(), StringUtils.isEmpty(number) ? "" : number);
        requestParams.addFormDataPart(Order.Companion.getLIMIT(), StringUtils.isEmpty(limit) ? "1" : limit);
        requestParams.addFormDataPart(User.Companion.getUSERNAME(), StringUtils.isEmpty(username) ? "" : username);
        requestParams.addFormDataPart(Order.Companion.getU_PHONE(), StringUtils.isEmpty(phone) ? "" : phone);

        requestParams.addFormDataPart("selKey", StringUtils.isEmpty(selKey) ? "1" : selKey);
        requestParams.addFormDataPart("start_time", StringUtils.isEmpty(start_time) ? "2016-03-01" : start_time);
        requestParams.addFormDataPart("end_time", StringUtils.isEmpty(end_time) ? StringUtils.formatDateToString(new Date(), "yyyy-MM-dd") : end_time);
        return requestParams;
    }

    public CustomBaseDialog copyDialog;
    /**
     * Created anew in the end-date click handler each time a start date is missing.
     */
    CustomBaseDialog noTimeDialog;
    /**
     * 加载页面
     */
    protected LoadService mBaseLoadService;
}
