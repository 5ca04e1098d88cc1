/*
 * Wraps one AMapLocationClient and a GeocodeSearch that is created on first use, behind one
 * instance for the whole process. Results go to a single OnLocationGetListener. startLocate builds
 * a high-accuracy, continuous option that asks for an address, then stops and restarts the client
 * so that the new option takes effect. onLocationChanged turns each successful fix into a
 * PositionEntity for onLocationGet. GeocodeQuery sends an address lookup whose first match reaches
 * onReCodeGet through onGeocodeSearched. Failed fixes and failed lookups are only logged, and
 * nothing reaches the listener while it is null.
 */
package com.bribedor.fastpower.amapApi;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;

/**
 * 高德定位(单例)。定位结果经 onLocationGet 返回，地址查坐标(GeocodeQuery)的结果经 onReCodeGet 返回。
 * 监听只有一个，后设置的替换先设置的。
 */
public class LocationTask implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * 默认定位间隔
     */
    private static final long DEFAULT_INTERVAL = 2000;

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static LocationTask mLocationTask;

    private Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocationGetListener mOnLocationGetListener;
    private GeocodeSearch mGeocodeSearch;
    private long mInterval = DEFAULT_INTERVAL;

    private LocationTask(Context context) {
        // The application context is stored instead of the one passed in, so the long-lived
        // instance does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationListener(this);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static LocationTask getInstance(Context context) {
        if (mLocationTask == null) {
            synchronized (LocationTask.class) {
                if (mLocationTask == null) {
                    mLocationTask = new LocationTask(context);
                }
            }
        }
        return mLocationTask;
    }

    /**
     * Passing null stops delivery of both fixes and geocode results, and the callbacks below then
     * return early.
     */
    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    /**
     * 按默认间隔开始定位
     */
    public void startLocate() {
        startLocate(DEFAULT_INTERVAL);
    }

    /**
     * 按给定间隔(毫秒)开始连续定位；正在定位时以新间隔重新开始
     */
    public void startLocate(long interval) {
        // Recorded before the client is touched, so getInterval reports the requested value even
        // before the first fix arrives.
        mInterval = interval;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Continuous mode, so fixes keep arriving every interval until stopLocate is called.
        option.setOnceLocation(false);
        option.setInterval(interval);
        mLocationClient.setLocationOption(option);
        // Stopping first lets a running client pick up the new option. For example, calling
        // startLocate(5000) while running at 2000 restarts it at 5000, and getInterval then
        // returns 5000.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public void stopLocate() {
        // mInterval is left unchanged, so a later startLocate() with no argument still resets it
        // to DEFAULT_INTERVAL.
        mLocationClient.stopLocation();
    }

    /**
     * 当前定位间隔(毫秒)
     */
    public long getInterval() {
        return mInterval;
    }

    /**
     * 地址转坐标，结果经 onReCodeGet 返回
     */
    public void GeocodeQuery(String address, String city) {
        // Created and wired to this listener only once; later queries reuse it.
        if (mGeocodeSearch == null) {
            mGeocodeSearch = new GeocodeSearch(mContext);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        }
        mGeocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(address, city));
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The listener is checked before the error code, so with no listener even failures go
        // unlogged.
        if (amapLocation == null || mOnLocationGetListener == null) {
            return;
        }
        if (amapLocation.getErrorCode() != 0) {
            Logger.e("定位失败:" + amapLocation.getErrorCode() + "," + amapLocation.getErrorInfo());
            return;
        }
        // Address and city are filled in because startLocate sets setNeedAddress(true).
        PositionEntity entity = new PositionEntity(amapLocation.getLatitude(), amapLocation.getLongitude(),
                amapLocation.getAddress(), amapLocation.getCity());
        mOnLocationGetListener.onLocationGet(entity);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // A non-success code, a null result, or an empty or null address list all end in a log
        // line, and the listener is not called.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null
                || geocodeResult.getGeocodeAddressList() == null
                || geocodeResult.getGeocodeAddressList().isEmpty()) {
            Logger.e("地址解析失败:" + resultCode);
            return;
        }
        // Only the first match is used when the query returns several.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        LatLonPoint point = address.getLatLonPoint();
        PositionEntity entity = new PositionEntity(point.getLatitude(), point.getLongitude(),
                address.getFormatAddress(), address.getCity());
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onReCodeGet(entity);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {

    }
}
