/*
 * Shared base for fixer order detail screens. It declares the map, list adapters, order state and
 * route-search fields that subclasses fill in, and implements the location, navigation and
 * route-search callbacks. Location starts only when hasLocation reports availability: initLocation
 * creates the LocationTask once and registers this activity, then startLocate runs, and
 * stopLocation depends on that having happened. The navigation callbacks only log, and the
 * route-search and location callbacks do nothing, so subclasses supply the behaviour by overriding
 * them.
 */
package com.bribedor.fastpower.fixer.base;

import android.os.Bundle;
import android.widget.ImageView;

import cn.iwgang.countdownview.DynamicConfig;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.amapApi.LocationTask;
import com.bribedor.fastpower.amapApi.OnLocationGetListener;
import com.bribedor.fastpower.amapApi.PositionEntity;
import com.bribedor.fastpower.baseActivity.BaseActivity;
import com.bribedor.fastpower.loading.LoadingDialog;
import com.bribedor.fastpower.models.bean.KVItem;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.myViews.ShareBottomDialog;
import com.orhanobut.logger.Logger;

import java.util.List;

public class BaseFixerOrderDetailActivity extends BaseActivity implements OnLocationGetListener, INaviInfoCallback, RouteSearch.OnRouteSearchListener{

    protected AMap aMap;
    protected RecyclerAdapter<KVItem> adapter1;
    protected RecyclerAdapter<KVItem> adapter2;
    protected RecyclerAdapter<KVItem> adapter3;
    protected RecyclerAdapter<KVItem> adapter4;
    protected LoadingDialog loadingDialog;
    protected List<KVItem> rvKeyList1;
    protected List<KVItem> rvKeyList2;
    protected List<KVItem> rvKeyList3;
    protected List<KVItem> rvKeyList4;
    protected LocationTask mLocationTask;

    protected RouteSearch mRouteSearch;
    //用来保存算路结果
    protected DriveRouteResult mDriveRouteResult;
    protected final int ROUTE_TYPE_DRIVE = 2;
    protected String mAddress2 = "";
    protected String mAddress = "";
    protected String mCity = "";

    protected LatLng latLng = null;
    protected LatLng latLng2 = null;
    protected LatLng latLng_finish = null;
    protected LatLng latLng2_finish = null;

    /**
     * Route endpoints in the LatLonPoint type that RouteSearch takes, with _finish copies kept
     * separately; all are null until a subclass assigns them.
     */
    protected LatLonPoint mStartPoint = null;
    protected LatLonPoint mStartPoint_finish = null;
    protected LatLonPoint mEndPoint = null;
    protected LatLonPoint mEndPoint_finish = null;

    protected Order mOrder = null;
    /**
     * state and order_flag start at -1 and orderId starts empty until a subclass sets them.
     */
    protected int state = -1;
    protected boolean isSelfOrder = false;
    protected boolean isPauseOrder = false;
    protected boolean restartOrder = false;
    protected boolean hasDistance = false;
    protected boolean hasFinish = false;
    protected int order_flag = -1;
    protected String orderId = "";
    /*倒计时*/
    /**
     * 自定义builder
     */
    protected DynamicConfig.Builder config;
    protected ShareBottomDialog mpauseDialog = null;

    protected boolean isGetOrder = false;

    protected boolean isGetUploadFile = false;

    /*加载本地图片*/
    protected void setGlideStateIv(ImageView ivState, int resId) {
        // Loads a local drawable by resource id through Glide tied to this activity, so the
        // request follows the activity's lifecycle.
        Glide.with(this).load(resId).into(ivState);
    }

    protected void initLocation() {
        // Creates the LocationTask only on the first call, passing this activity to getInstance,
        // so repeated calls from hasLocation do not register the listener again.
        if (mLocationTask == null) {
            mLocationTask = LocationTask.getInstance(this);
            mLocationTask.setOnLocationGetListener(this);
        }
    }

    protected void stopLocation() {
        // Precondition: initLocation must have run, which here happens only through
        // hasLocation(true); otherwise mLocationTask is still null and this call throws
        // NullPointerException.
        mLocationTask.stopLocate();
    }

    /**
     * 导航各种回调函数
     */
    @Override
    public void onInitNaviFailure() {
        // Each navigation callback below only logs a fixed message and ignores its arguments.
        Logger.i("导航初始化失败时的回调函数");
    }

    @Override
    public void onGetNavigationText(String s) {
        Logger.i("导航播报信息回调函数");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        Logger.i("当GPS位置有更新时的回调函数 当前自车坐标位置");
    }

    @Override
    public void onArriveDestination(boolean b) {
        Logger.i("到达目的地后回调函数 ");
    }

    @Override
    public void onStartNavi(int i) {
        Logger.i("启动导航后的回调函数 ");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        Logger.i("算路成功回调 路线id数组 ");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Logger.i("步行或者驾车路径规划失败后的回调函数");
    }

    @Override
    public void onStopSpeaking() {
        Logger.i("停止语音回调，收到此回调后用户可以停止播放语音");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // nothing to do
    }

    @Override
    public void hasLocation(boolean available) {
        // The base class handling runs first; location starts only when available is true, and
        // false leaves any running task untouched.
        super.hasLocation(available);
        if (available) {
            initLocation();
            // Runs on every true report: initLocation's null check keeps a single task, but
            // startLocate is requested again each time.
            mLocationTask.startLocate(1000L);
        }
    }

    /**
     * Empty hooks, so results are dropped unless a subclass overrides the method it needs.
     */
    @Override
    public void onLocationGet(PositionEntity entivity) {

    }

    @Override
    public void onReCodeGet(PositionEntity entity) {

    }

    @Override
    public void onExitPage(int i) {
    }

    @Override
    public void onReCalculateRoute(int i) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * mDriveRouteResult is not set here, so a subclass that wants to keep drive results must
     * override this method.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
