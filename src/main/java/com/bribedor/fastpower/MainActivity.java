/*
 * Main screen shown after login, with a side navigation drawer, a title bar, a scrolling tips
 * banner and a pull-to-refresh home area. onResume starts a refresh, and onRefresh asks
 * GetNumsCallback for counts and push data, passing it pushListener and the tips view. The home
 * grids are then updated through HomeRefreshEvent flags, which end the refresh, attach adapters
 * and set click handlers. The cached User is read from Hawk into the static user field by
 * getUserInfo, and the drawer header, title and several menu actions read it from there. Event-bus
 * handlers also restart the push service when it has stopped and refresh the avatar after an
 * upload.
 */
package com.bribedor.fastpower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.HomeOrderConstants;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.AreaActivity;
import com.bribedor.fastpower.controllers.InstallerActivity;
import com.bribedor.fastpower.controllers.NoticeListActivity;
import com.bribedor.fastpower.controllers.ServiceBookActivity;
import com.bribedor.fastpower.controllers.StockActivity;
import com.bribedor.fastpower.controllers.order_mag.OrderManagerActivity;
import com.bribedor.fastpower.controllers.task.AboutActivity;
import com.bribedor.fastpower.controllers.task.FeedBackActivity;
import com.bribedor.fastpower.controllers.task.HomeFixDetailActivity;
import com.bribedor.fastpower.controllers.task.HomeMoneyActivity;
import com.bribedor.fastpower.controllers.task.PersonalInfoActivity;
import com.bribedor.fastpower.controllers.task.SetShopTimeActivity;
import com.bribedor.fastpower.controllers.task.UpdatePasswordActivity;
import com.bribedor.fastpower.controllers.webview.AgentWebActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.HomeRefreshEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.OrderItem;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.PushDialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.server.ReminderActivity;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.NavigationViewUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.bribedor.fastpower.view.task.GetNumsCallback;
import com.bribedor.fastpower.view.task.SetPushHideCallback;
import com.brilanix.lczp.ltd.myuilib.service.TraceServiceComm;
import com.brilanix.lczp.ltd.myuilib.service.even.TraceEvent;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxLogTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity
                            implements NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    /**
     * Holds at most one push dialog; the listener dismisses the old one before it builds the next.
     */
    PushDialog pushDialog;
    CustomN2Dialog exitDialog;
    Intent intent = null;
    MainActivityViewHolder viewHolder;
    private GetNumsCallback.ShowPushListener pushListener;
    View headView;
    /**
     * Static, so the static-style handlers and later instances share one avatar view; onDestroy
     * clears it only while it still belongs to this instance's header.
     */
    static CircleImageView photo_me;
    NavigationViewUtils NavUtils;
    /**
     * Shared with the static getUserInfo, which overwrites it on every call.
     */
    static User user;
    private ImageView iv_set;
    /**
     * Request code 0x83 (131) tags the personal-info screen started by goCenter.
     */
    int RequestCode = 0x83;
    static List<String> list_tip;
    /**
     * True between onPause and the next onResume.
     */
    boolean isBground = false;

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }



    @Subscribe
    public void onTraceEvent(TraceEvent event) {
        //极光推送被停止时重新启动
        RxLogTool.e("进入服务商onTraceEvent");
        // Runs on each TraceEvent, but resumes the push service only when it reports itself
        // stopped, so a running service is left alone.
        if (JPushInterface.isPushStopped(this)) {
            RxLogTool.e("进入技师onTraceEvent 极光推送重启");
            JPushInterface.resumePush(this);
        }
    }


    /**
     * 创建View及设置事件监听
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view holder is built from the inflated root before ButterKnife binds the drawer
        // field, and init() needs both in place.
        super.onCreate(savedInstanceState);
        View mainView = View.inflate(mContext,R.layout.activity_main, null);
        setContentView(mainView);
        viewHolder = new MainActivityViewHolder(mainView,this);
        ButterKnife.bind(this);

        // Set true here and back to false in onDestroy, so the flag is true only while this screen
        // exists.
        MyConstants.SERVER_AUTO_STOP = true; //告诉系统正在运行
        TraceServiceComm.getInstance().startTraceService();

        init();

        // Login type defaults to 0 when nothing is stored, and the location setup receives that
        // value.
        int Authority_login= Hawk.get(MyConstants.LOGIN_TYPE_KEY,0);
        MyApplication.Companion.createLocation(Authority_login);
    }

    private void init() {


        /*推送监听事件*/
        pushListener = new GetNumsCallback.ShowPushListener() {
            @Override
            public void showListener(final OrderItem.Push push) {
                Log.d("---", "有推送消息");
                // Closing the previous dialog first keeps repeated push callbacks from stacking
                // dialogs.
                if (pushDialog != null) {
                    pushDialog.dismiss();
                }
                pushDialog = new PushDialog(mContext, push);
                //点击事件
                pushDialog.setMyClickListener(new PushDialog.onKeyClickListener() {
                    @Override
                    public void onCancel() {                //点击取消
                        pushDialog.dismiss();
                        // Cancelling also sends the push's app id to the server, through
                        // SetPushHideCallback, to hide it.
                        new SetPushHideCallback(mContext, push.getApp_id()).Json_Push_hide();//隐藏推送
                    }

                    @Override
                    public void onOk() {                   //点击跳转
                        pushDialog.dismiss();
                        // Detail URL is the news path, then the push app id, then an admin_id
                        // query taken from the cached user.
                        String url= MyConstants.getInstance().getNews_tip1_path()+push.getApp_id()+"&admin_id="+getUserInfo().getId();
                        WebViewActivity.openNoticeDatailActivity(mContext, url,"Acme新闻公告");
                    }
                });
                pushDialog.show();
            }

            @Override
            public void hideListener() {
                Logger.d("没有推送消息");
                // With no push data, any dialog still open is closed so stale news is not left on
                // screen.
                if (pushDialog != null) {
                    pushDialog.dismiss();
                }
            }
        };
        // Turns off the vertical scrollbar on the drawer's menu list.
        removeNavigationViewScrollbar(viewHolder.navigationView);

        NavUtils = new NavigationViewUtils(this);
        NavUtils.setNavigationViewSize(viewHolder.navigationView, 0.7f, 1);
        viewHolder.navigationView.setNavigationItemSelectedListener(this);

        // Header view at index 0 holds the avatar, settings icon, user name and company name.
        headView = viewHolder.navigationView.getHeaderView(0);
        photo_me = (CircleImageView) headView.findViewById(R.id.img_photo_me);
        iv_set = (ImageView) headView.findViewById(R.id.iv_set);
        // Tapping either the avatar or the settings icon opens the personal-info screen for a
        // result.
        photo_me.setOnClickListener(v -> goCenter());
        iv_set.setOnClickListener(v->goCenter());

        viewHolder.main_account = (TextView) headView.findViewById(R.id.userName);
        viewHolder.center = ((TextView) headView.findViewById(R.id.center));

        photo_me.setImageResource(R.drawable.defalt_head);

        TitleBar titleBar = findViewById(R.id.my_title);
        titleBar.setImmersive(false);
        titleBar.setBackgroundColor(Color.parseColor("#CC080A"));

        // getUserInfo never returns null, so this block always runs, filling the title from an
        // empty User when nothing is cached.
        user = getUserInfo();
        if (user != null){
            titleBar.setTitle(StringHelper.Companion.getInstance().getString(user.getCompany_name()));
            String pic =user.getAdmin_pic();
            // Only a non-empty picture path is loaded; otherwise the default head image set just
            // above stays.
            if (StringUtils.isNotEmpty(pic)){
                Logger.d("pic-->"+pic);
                MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(),photo_me,StringHelper.Companion.getInstance().getString(pic),R.drawable.defalt_head);
            }
        }
        titleBar.setTitleSize(18);
        titleBar.setBold();
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(Color.GRAY);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setHeight(getResources().getDimensionPixelSize(R.dimen.titleHeight));
        titleBar.setLeftImageResource(R.drawable.nav_top_left);

        // Local variable shadows the bound drawer field; the listeners below capture this local.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Transparent scrim keeps the content from being dimmed while the drawer is open.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // On every slide step, the content child at index 0, the drawer and the offset are
                // passed to NavUtils.
                View mContent = drawer.getChildAt(0);
                NavUtils.addQQStyleSlide(mContent, drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Left title button toggles the drawer; before opening, it reloads the avatar from the
        // cached user so the header shows the latest picture.
        titleBar.setLeftClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                if (user != null) {
                    String pic = null;
                    pic = user.getAdmin_pic();
                    if (mContext != null) {

                        MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), photo_me, StringHelper.Companion.getInstance().getString(pic), R.drawable.defalt_head);
                    }
                }
                drawer.openDrawer(Gravity.START);
            }
        });

        titleBar.addAction(new TitleBar.ImageAction(R.drawable.nav_top_right) {
            @Override
            public void performAction(View view) {
                RxActivityTool.skipActivity(mContext, FeedBackActivity.class);
            }
        });
        if (user != null){
            viewHolder.center.setText(user.getCompany_name());
            viewHolder.main_account.setText(user.getAdmin_name());
        }

        //swiperefreshlayout
        viewHolder.swipeContainer.setColorSchemeResources(R.color.olivedrab);
        viewHolder.swipeContainer.setOnRefreshListener(this);

        //tips----------
        list_tip = new ArrayList<String>();
        list_tip.add(0, "");
        viewHolder.tips.setTextContent(list_tip);
        viewHolder.show_tips.setOnClickListener((v-> {
            intent = new Intent(mContext, NoticeListActivity.class);
            startActivity(intent);
            Logger.d("更多消息");
        }));
        // An exception from the banner animation is printed and ignored so the rest of init still
        // runs.
        try {
            viewHolder.tips.startAnimator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        exitDialog = new CustomN2Dialog(mContext,"确定退出当前账号？");
        exitDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
            @Override
            public void onOk() {
                // On confirm, the drawer closes before outAccount runs.
                drawer.closeDrawer(Gravity.START);
                outAccount();

            }

            @Override
            public void cancel() {

            }
        });

    }

    private void goCenter() {
        intent = new Intent(this, PersonalInfoActivity.class);
        startActivityForResult(intent, RequestCode);
    }

    @Subscribe
    public void onBackPicEvent(UploadEvent event){

      //头像上传完成
      if (event.flg== 1594818753){
          user = getUserInfo();
          user.setAdmin_pic(event.imgPath_name);
          Hawk.put(MyConstants.USER_KEY, user);
          MyGlideUtils.Companion.getInstance().setImg(mContext.getApplicationContext(), photo_me, StringHelper.Companion.getInstance().getString(event.imgPath_name), R.drawable.defalt_head);
      }

    }

    private void getNums() {

        // No request is made without a user; the callback gets pushListener and the tips view to
        // deliver its results.
        if (user != null) {
            new GetNumsCallback(mContext, pushListener,viewHolder.tips).Json_Num();
        }
    }

    public static User getUserInfo() {
        // Reads the cached user from Hawk; when none is stored, an empty User is returned, so
        // callers never get null.
        user = (User) Hawk.get(MyConstants.USER_KEY);
        if (user == null) {
            user = new User();
        }
        return user;
    }

    @Subscribe
    public void onHomeRefreshEvent(HomeRefreshEvent event){
        // Flag values not listed fall through without any action.
        switch (event.flg){
            case -15793965:                //结束刷新
                // Posted to the layout's queue so the spinner stops and the scroll view jumps to
                // the top together, after pending layout work.
                viewHolder.swipeContainer.post(() -> {
                    viewHolder.swipeContainer.setRefreshing(false);
                    viewHolder.nsv.fullScroll(ScrollView.FOCUS_UP);
                });
                break;
            case -15793968:                //开始刷新
                onRefresh();
                break;
            case -15793966:                //设置适配器
                // Adapters are attached only once; later events with this flag keep the existing
                // ones.
                if (viewHolder.g_count.getAdapter() == null) {
                    viewHolder.g_count.setAdapter(HomeOrderConstants.getInstance().getGcountAdapter());
                }

                if (viewHolder.gridview.getAdapter() == null) {
                    viewHolder.gridview.setAdapter(HomeOrderConstants.getInstance().getgAdapter());
                }

                break;
            case -15793967:                //设置点击事件
                // Captured by the click lambdas, so each new event with this flag replaces the
                // order data they pass on.
                OrderItem data=event.homeData;
                viewHolder.g_count.setOnItemClickListener((parent, view, position, id) -> {
                    Logger.d("点击的是：" + HomeOrderConstants.getInstance().TCOUNT[position]);
                    // Only positions 0 to 2 act; position 0 or 1 passes the order data when
                    // present, and position 2 opens the order list with type 6.
                    switch (position) {
                        case 0://收入
                            intent = new Intent(mContext, HomeMoneyActivity.class);
                             if(data!=null){
                                intent.putExtra("item",data);
                            }
                            startActivity(intent);
                            break;
                        case 1://维修
                            intent = new Intent(mContext, HomeFixDetailActivity.class);
                            if(data!=null){
                                intent.putExtra("item",data);
                            }
                            startActivity(intent);
                            break;
                        case 2://售后
                            intent = new Intent(mContext, OrderManagerActivity.class);
                            intent.putExtra(Order.Companion.getTYPE(), 6);
                            startActivity(intent);
                            break;
                    }
                });
                viewHolder.gridview.setOnItemClickListener((parent, view, position, id) -> {
                    // The grid position is mapped to an order type through TID; for example a
                    // position whose TID is 5 opens the order list with type 5.
                    int tid = HomeOrderConstants.getInstance().TID[position];
                    RxLogTool.e("tid：" + tid);
                    boolean isJump = true;
                    // Type 3 opens ReminderActivity and skips the order-list launch below.
                    if (tid == 3) {
                        isJump = false;
                        intent = new Intent(this, ReminderActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(mContext, OrderManagerActivity.class);
                    }
                    if (isJump) {
                        intent.putExtra(Order.Companion.getTYPE(), tid);
                        mContext.startActivity(intent);
                    }
                });
                // With no order data, null is passed to getString. The dialog appears only when
                // the value equals "1", so a count of "2" shows nothing.
                String after_sale_num=data!=null?data.getSale_num():null;
                if (StringHelper.Companion.getInstance().getString(after_sale_num).equals("1")) {
                    login_dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    login_dialog.setTitleText("温馨提示")
                            .setContentText("您有售后需要处理")
                            .setConfirmText("去处理")
                            .setConfirmClickListener(sweetAlertDialog -> {
                                sweetAlertDialog.dismiss();
                                intent = new Intent(mContext, OrderManagerActivity.class);
                                intent.putExtra(Order.Companion.getTYPE(), 6);
                                startActivity(intent);
                            });
                    login_dialog.show();
                }
                break;
        }

    }

    @Override
    public void onRefresh() {
        Logger.d("开始刷新");
        // Pull-to-refresh, onResume and the start-refresh flag all go through here into getNums.
        getNums();
    }


    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(mContext);//这行代码要加在你首页activity的onResume中
        // These two calls run on every resume, before the refresh starts.
        firstRunApp();
        firstShowVMImgActivity();//首次进入应用
        isBground = false;
        // Banner animation is added on resume and removed in onPause, so it runs only while the
        // screen is visible.
        if (viewHolder.tips!=null) viewHolder.tips.addAnimation();
        // Queued on the layout's message queue so the spinner is shown and the refresh starts
        // after onResume returns.
        viewHolder.swipeContainer.post(()->{
                    viewHolder.swipeContainer.setRefreshing(true);
                    onRefresh();
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(mContext);//这行代码要加在你首页activity的onPause中
        viewHolder.tips.removeAnimation();
        isBground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyConstants.SERVER_AUTO_STOP = false;
        // The static avatar is cleared only if it still points at this instance's header view, so
        // a view set by a newer instance is not dropped.
        if (headView != null && photo_me == headView.findViewById(R.id.img_photo_me)) {
            photo_me = null;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch, including unknown ids, returns true, so the tapped item is shown as
        // selected.
        switch (item.getItemId()) {

            case R.id.reminder_record:             //使用教程
                AgentWebActivity.openAgentWebActivity(mContext,"http://t.cn/REZrZxk","APP使用教程");
                break;
            case R.id.Set_business_hours:             //工作时间
                intent = new Intent(MainActivity.this, SetShopTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.Management:                //技师管理
                intent = new Intent(mContext, InstallerActivity.class);
                startActivity(intent);
                break;
            case R.id.fix_area:                //维修区域
                intent = new Intent(mContext, AreaActivity.class);
                // Falls back to getUserInfo when the static user is null; the id goes into the
                // intent as a string built from an empty-string prefix.
                if(user==null){
                    user=getUserInfo();
                }
                intent.putExtra("user_id", ""+user.getId());
                startActivity(intent);
                break;
            case R.id.set_stock:                     //库存
                intent = new Intent(mContext, StockActivity.class);
                // Same null fallback and string user id as the repair-area item.
                if(user==null){
                    user=getUserInfo();
                }
                intent.putExtra("user_id", ""+user.getId());
                startActivity(intent);
                break;
            case R.id.white_paper:                        //保修证
                intent = new Intent(mContext, ServiceBookActivity.class);
                intent.putExtra("type",  "2");
                startActivity(intent);
                break;
            case R.id.vehicles_car:                   //车型适配
                WebViewActivity.openNoticeDatailActivity(mContext, "http://weixin.vendor.example/index.php/Car/index","车型适配");
                break;
            case R.id.Modify_password:                  //修改密码
                intent = new Intent(mContext, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.battery_opt:              //电池优化
                // The cast assumes mContext is this Activity.
                TraceServiceComm.getInstance().whiteListMatters((Activity) mContext);
                break;
            case R.id.About_system:                    //关于系统
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.Exit_current_account:                  //退出登录
                //询问是否确定退出？
                exitDialog.show();
                break;
            default:
                break;
        }

        return true;
    }

    private void removeNavigationViewScrollbar(NavigationView navigationView) {
        if(navigationView != null){
            // Assumes the navigation view's first child is its menu list; a null child is skipped.
            NavigationMenuView mNavigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if(mNavigationMenuView != null){
                mNavigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // While the exit dialog is showing, back goes to the default handling; with the drawer
        // open, it closes the drawer and then also runs the default handling; otherwise
        // exit(false) is called.
        if (exitDialog!=null&&exitDialog.isShowing()){
            super.onBackPressedSupport();
        }else if (drawer!=null&&drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            super.onBackPressedSupport();
        }else{
            exit(false);
        }
    }

}
