/*
 * Main screen for the fixer role: a title bar, two tabs feeding FixerMainFragment, and a side
 * drawer showing the stored user's avatar, name, company and account. onCreate runs tabNav, which
 * loads the fragment, then starts the trace service and builds the drawer and title bar in init.
 * It also starts a task that repeats initJPush every 30 seconds until onDestroy removes it. The
 * user lives in Hawk under MyConstants.USER_KEY; getUserInfo reloads it into the shared static
 * user field, and UploadEvent handling writes an edited avatar or name back there. Search clicks
 * and tab changes leave this class as EventBus events.
 */
package com.bribedor.fastpower.fixer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.AreaActivity;
import com.bribedor.fastpower.controllers.InstallerActivity;
import com.bribedor.fastpower.controllers.task.AboutActivity;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.SearchEvent;
import com.bribedor.fastpower.event.TabSelectedEvent;
import com.bribedor.fastpower.event.UploadEvent;
import com.bribedor.fastpower.fixer.bank.MyMoneyActivity;
import com.bribedor.fastpower.fixer.fragment.FixerMainFragment;
import com.bribedor.fastpower.fixer.score.MyScoreActivity;
import com.bribedor.fastpower.models.bean.User;
import com.bribedor.fastpower.myViews.CustomN2Dialog;
import com.bribedor.fastpower.myViews.TitleBar;
import com.bribedor.fastpower.myapp.MyApplication;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.MyTabLayout;
import com.bribedor.fastpower.util.NavigationViewUtils;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.service.TraceServiceComm;
import com.brilanix.lczp.ltd.myuilib.service.even.TraceEvent;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.vondear.rxtool.RxAppTool;
import com.vondear.rxtool.RxLogTool;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class FixerMainActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared by every instance; each getUserInfo call overwrites it with the
     * value read from Hawk.
     */
    static User user;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    NavigationViewUtils NavUtils;
    View headView;
    private ImageView iv_set;
    TextView main_account;
    TextView center;
    /**
     * Static avatar view. onDestroy nulls it only when it still belongs to this instance's header,
     * so a newer instance that already replaced it keeps its view.
     */
    static CircleImageView photo_me;
    CustomN2Dialog exitDialog;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView(R.id.title_bar)
    TitleBar titleBar;


    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;

    /**
     * The same array sets the tab labels and is handed to FixerMainFragment.newInstance, so both
     * stay in step; its length is the tab count.
     */
    private String[] mTitles = {"施工中", "已完成"};

    /**
     * Runs for every TraceEvent while the activity is registered (from onCreate to onDestroy), and
     * resumes JPush push when it is stopped.
     */
    @Subscribe
    public void onTraceEvent(TraceEvent event) {
        // 此方法处理TraceEvent事件
        RxLogTool.e("进入技师onTraceEvent");
        if (JPushInterface.isPushStopped(this)) {
            RxLogTool.e("进入技师onTraceEvent 极光推送重启");
            JPushInterface.resumePush(this);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixer_main);
        ButterKnife.bind(this);
        //注册事件
        EventBusUtils.register(this);

        // Set to true for the lifetime of this screen; onDestroy sets it back to false.
        MyConstants.SERVER_AUTO_STOP = true;
        tabNav();

        TraceServiceComm.getInstance().startTraceService();
        init();
        // The first post runs initJPush at once; the task then re-posts itself every 30 seconds.
        handler.post(task);

        // The login type stored in Hawk is passed to createLocation, with 0 when nothing is
        // stored.
        MyApplication.Companion.createLocation(Hawk.get(MyConstants.LOGIN_TYPE_KEY,0));

        // The signature SHA1 is logged only in debug builds.
        if (RxAppTool.isAppDebug(mContext)){
            RxLogTool.e("sha1==>"+RxAppTool.getAppSignatureSHA1(mContext));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //极光统计开始记录页面的Resume时刻。
        JPushInterface.onResume(mContext);
        firstRunApp();
        firstShowVMImgActivity();
        verLocationStatus(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        JPushInterface.onPause(mContext);
    }


    private void init() {

        //  去掉滚动条(可见)
        removeNavigationViewScrollbar(navigationView);

        //适配全面屏手机侧滑菜单宽度,宽度设置为屏宽的0.7,高度全屏
        NavUtils = new NavigationViewUtils(this);
        NavUtils.setNavigationViewSize(navigationView, 0.7f, 1);
        //  添加item选中监听事件
        navigationView.setNavigationItemSelectedListener(this);
        //   拿到headerview
        headView = navigationView.getHeaderView(0);
        //  拿到头像和账号
        photo_me = headView.findViewById(R.id.img_photo_me);
        iv_set = headView.findViewById(R.id.iv_set);
        // The avatar and the settings icon both open the account management screen.
        photo_me.setOnClickListener(v -> goCenter());
        iv_set.setOnClickListener(v -> goCenter());
        main_account = headView.findViewById(R.id.userName);

        center = headView.findViewById(R.id.center);
        titleBar.setBackgroundColor(Color.parseColor("#CC080A"));
        //-----------设置用户信息---------
        user = getUserInfo();
        if (user != null) {
            //-----------抬头显示---------
            titleBar.setTitle(user.getAdmin_name());
            String admin_pic = user.getAdmin_pic();
            if (StringUtils.isNotEmpty(admin_pic)) {
                Logger.d("pic-->" + admin_pic);
                MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(),
                        photo_me, admin_pic, R.drawable.defalt_head);
            }

            center.setText(user.getCompany_name());
            main_account.setText(user.getAdmin_acc());
        }
        titleBar.setTitleSize(18f);
        titleBar.setBold();
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(Color.GRAY);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setHeight(getResources().getDimensionPixelSize(R.dimen.titleHeight));
        titleBar.setLeftImageResource(R.drawable.nav_top_left);

        //去除背景阴影
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                // Child 0 of the DrawerLayout is the main content. NavUtils moves it according to
                // slideOffset, which runs from 0 (closed) to 1 (open).
                View mContent = drawerLayout.getChildAt(0);
                NavUtils.addQQStyleSlide(mContent, view, slideOffset);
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
        // Toggles the drawer. Before opening, the avatar is reloaded from the stored user so a
        // picture changed elsewhere appears without a restart.
        titleBar.setLeftClickListener((View.OnClickListener) v -> {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                user = getUserInfo();
                if (user != null && StringUtils.isNotEmpty(user.getAdmin_pic())) {
                    String admin_pic = user.getAdmin_pic();
                    MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(),
                            photo_me, admin_pic, R.drawable.defalt_head);
                }
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        titleBar.addAction(new TitleBar.ImageAction(R.drawable.fixer_search_icon) {
            @Override
            public void performAction(View v) {
                // The title bar only broadcasts the click with its view; whatever handles
                // SearchEvent decides what searching means.
                EventBusUtils.post(new SearchEvent(v));
            }
        });


        exitDialog = new CustomN2Dialog(this, "确定退出当前账号？");
        // Confirming closes the drawer before logging out through outAccount; cancel does nothing
        // in this listener.
        exitDialog.setMyClickListener(new CustomN2Dialog.onKeyClickListener() {
            @Override
            public void onOk() {
                drawerLayout.closeDrawer(Gravity.START);
                outAccount();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Index of the currently selected tab, starting at 0 to match the first tab.
     */
    public int hidePosition;

    private void tabNav() {
        MyTabLayout.Companion.getInstance().initTab(tabLayout, mTitles);
        hidePosition = 0;
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // An event is posted only on an actual change and carries the new and previous
                // index. Moving from tab 0 to tab 1 posts position 1 and previous 0, then
                // hidePosition becomes 1. Reselecting the current tab posts nothing.
                if (hidePosition != position) {
                    EventBusUtils.post(new TabSelectedEvent(-4259627, position, hidePosition));
                    hidePosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The fragment is created once here with both titles and placed in fl_container.
        loadRootFragment(R.id.fl_container, FixerMainFragment.newInstance(mTitles));
    }

    private void goCenter() {
        intent = new Intent(FixerMainActivity.this, FixerAccountManagmentActivity.class);
        startActivity(intent);
    }

    /**
     * Static, and reads Hawk on every call, so it reflects the latest write. It never returns
     * null, and it also overwrites the static user field.
     */
    public static User getUserInfo() {
        user = Hawk.get(MyConstants.USER_KEY);
        if (user == null) {
            user = new User();
        }
        return user;
    }

    /**
     * Created with the activity on the main thread, so task runs on the main thread.
     */
    private Handler handler = new Handler();
    // 每30秒重新设置一次推送
    private Runnable task = new Runnable() {
        public void run() {
            initJPush();
            RxLogTool.e("技师循环调用设置推送");
            RxLogTool.e("======");
            // Re-posting itself forms the loop (30 * 1000 is 30000 ms). Without removeCallbacks in
            // onDestroy, the loop would keep running and hold on to this activity.
            handler.postDelayed(this, 30 * 1000);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(task);
        // Compares references so the static field is cleared only if it is this instance's avatar
        // view.
        if (headView != null && photo_me == headView.findViewById(R.id.img_photo_me)) {
            photo_me = null;
        }
        EventBusUtils.unregister(this);
        MyConstants.SERVER_AUTO_STOP = false;
    }

    /**
     * 侧滑菜单点击事件
     *
     * @param item
     * @return
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Each menu id opens its screen, web page or dialog. Returning true for every item,
        // including ids not listed, shows the item as selected.
        switch (item.getItemId()) {
            case R.id.myScore:
                intent = new Intent(FixerMainActivity.this, MyScoreActivity.class);
                startActivity(intent);
                break;
            case R.id.myAccount:
                intent = new Intent(FixerMainActivity.this, MyMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.service_process:
                WebViewActivity.openNoticeDatailActivity(mContext, "http://app.example/index.php/Standard", "服务流程");
                break;
            case R.id.service_area:
                intent = new Intent(FixerMainActivity.this, AreaActivity.class);
                // Concatenating with "" turns the id into a string extra.
                intent.putExtra("user_id", getUserInfo().getId()+"");
                startActivity(intent);
                break;
            case R.id.fixer_management:
                intent = new Intent(FixerMainActivity.this, InstallerActivity.class);
                startActivity(intent);
                break;
            case R.id.online_state:
                intent = new Intent(FixerMainActivity.this, FixerOnlineActivity.class);
                startActivity(intent);
                break;

            case R.id.Exit_current_account:
                exitDialog.show();
                break;

            case R.id.About_system:
                intent = new Intent(FixerMainActivity.this, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.battery_opt:
                // The cast requires mContext to be this Activity.
                TraceServiceComm.getInstance().whiteListMatters((Activity) mContext);
                break;

            case R.id.vehicles_car:
                WebViewActivity.openNoticeDatailActivity(mContext, "http://app.example/index.php/Car/index", "车型适配");
                break;

        }

        return true;
    }

    /**
     * 去除NavigationView的滚动条
     *
     * @param navigationView NavigationView
     */
    private void removeNavigationViewScrollbar(NavigationView navigationView) {
        if (navigationView != null) {
            // Assumes the NavigationView's first child is its NavigationMenuView; the cast throws
            // ClassCastException otherwise.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }


    @Override
    public void onBackPressedSupport() {
        // Order matters. An open exit dialog gets the default back handling first. An open drawer
        // is closed and the default handling also runs. Only with neither open does back go to
        // exit(false).
        if (exitDialog != null && exitDialog.isShowing()) {
            super.onBackPressedSupport();
        } else {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);

                super.onBackPressedSupport();
            } else {
                exit(false);
            }
        }
    }

    /*
     * 个人中心修改头像或昵称后，更新侧滑头部和标题
     */
    @Subscribe
    public void onUploadEvent(UploadEvent event) {
        // Each case reloads the user, changes one field and writes it back to Hawk before updating
        // the view, so later getUserInfo calls see the change.
        switch (event.flg) {
            case 1594818753:// 个人中心返回的头像数据
                Logger.e("个人中心返回的头像数据" + event.imgPath_name);
                User user = getUserInfo();
                user.setAdmin_pic(event.imgPath_name);
                Hawk.put(MyConstants.USER_KEY, user);

                MyGlideUtils.Companion.getInstance().setImg(getApplicationContext(),
                        photo_me, event.imgPath_name, R.drawable.defalt_head);

                break;
            case 1594818754:// 个人中心返回的昵称数据
                // This user is the local declared in the case above, which is in scope for the
                // whole switch, so the static field is not assigned here.
                user = getUserInfo();
                user.setAdmin_name(event.imgPath_name);
                Hawk.put(MyConstants.USER_KEY, user);

                titleBar.setTitle(user.getAdmin_name());

                break;

            default:
                break;
        }

    }


}
