/*
 * Receives navigation events through one shared instance and logs each with Logger.i. It keeps no
 * state and never acts on an event.
 */
package com.bribedor.fastpower.amapApi.util;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.orhanobut.logger.Logger;

/**
 * 导航事件监听(单例)，由 BaseActivity.initAMapNavi 加到 AMapNavi 上；只记录导航过程。
 */
public class MapNavController implements AMapNaviListener {

    private static MapNavController instance;

    private MapNavController() {
    }

    /**
     * Created on first use; since it has no fields, every registration shares the same listener.
     */
    public static MapNavController getInstance() {
        if (instance == null) {
            synchronized (MapNavController.class) {
                if (instance == null) {
                    instance = new MapNavController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onInitNaviFailure() {
        Logger.i("导航初始化失败");
    }

    @Override
    public void onInitNaviSuccess() {
        Logger.i("导航初始化成功");
    }

    @Override
    public void onStartNavi(int type) {
        // The type is logged as the raw number.
        Logger.i("开始导航，类型：" + type);
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // Only the fact of an update is logged, not the position itself.
        Logger.i("导航位置更新");
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        Logger.i("导航播报：" + text);
    }

    @Override
    public void onArriveDestination() {
        Logger.i("到达目的地");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        // The error code is logged as is, and nothing retries.
        Logger.i("路线规划失败：" + errorCode);
    }
}
