// Stand-in for the AMap navigation SDK (com.amap.api.navi.AMapNaviListener): events of the navigation engine. The
// engine (a renderer and a positioning device) is not available here; see AMapNavi.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

public interface AMapNaviListener {
    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int type);

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(int type, String text);

    void onArriveDestination();

    void onCalculateRouteFailure(int errorCode);
}
