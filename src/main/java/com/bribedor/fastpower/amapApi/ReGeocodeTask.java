/*
 * Turns a coordinate into an address. search sends an asynchronous reverse-geocode query through
 * the GeocodeSearch made in the constructor. onRegeocodeSearched then builds a PositionEntity and
 * hands it to the listener's onReCodeGet. Failures are only logged and never reach the listener.
 * Each instance has its own GeocodeSearch, so its results go only to the listener set on that
 * instance.
 */
package com.bribedor.fastpower.amapApi;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.orhanobut.logger.Logger;

/**
 * 逆地理编码：坐标转地址，结果经 onReCodeGet 返回
 */
public class ReGeocodeTask implements GeocodeSearch.OnGeocodeSearchListener {

    private GeocodeSearch mGeocodeSearch;
    private OnLocationGetListener mOnLocationGetListener;
    private double mLatitude, mLongitude;

    public ReGeocodeTask(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
    }

    public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
        mOnLocationGetListener = onLocationGetListener;
    }

    public void search(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        // 200 米范围内，高德坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
        // Asynchronous: the result comes later through onRegeocodeSearched, so a listener set
        // after that moment misses it.
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A non-success code or a missing result or address ends in a log line, with no callback.
        if (resultCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            Logger.e("逆地理编码失败:" + resultCode);
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        // The point is read from the query carried in the result, so the entity has the coordinate
        // of the query this result answers.
        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
        PositionEntity entity = new PositionEntity(point.getLatitude(), point.getLongitude(), address.getFormatAddress(), address.getCity());
        // A listener that was never set simply drops the result.
        if (mOnLocationGetListener != null) {
            mOnLocationGetListener.onReCodeGet(entity);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {

    }
}
