/*
 * Offers AMap helpers: static conversion from LatLonPoint to LatLng, formatting of distances and
 * durations, and an instance method that runs one location fix with an address per call. The
 * instance has no fields, so getInstance only supplies a receiver for getThisAddress.
 */
package com.bribedor.fastpower.amapApi.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德地图工具：坐标转换、距离与时间的文字表示、单次定位取当前地址
 */
public class AMapUtil {

    private static AMapUtil instance;

    /**
     * 单次定位的回调：locationBean 为 null 表示定位失败
     */
    public interface OnAddressListener {
        /**
         * After getThisAddress returns, the client passed here is the only remaining reference to
         * it.
         */
        void onAddress(AMapLocationClient locationClient, AMapLocation locationBean);
    }

    private AMapUtil() {
    }

    public static AMapUtil getInstance() {
        if (instance == null) {
            synchronized (AMapUtil.class) {
                if (instance == null) {
                    instance = new AMapUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 定位一次，带地址返回；回调后定位即停止
     */
    public void getThisAddress(Context context, OnAddressListener listener) {
        // Each call creates its own client, so several calls can run side by side without sharing
        // state.
        AMapLocationClient locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            // The client is stopped before the listener runs, so the callback fires for the first
            // result only.
            locationClient.stopLocation();
            // A fix with a nonzero error code counts as a failure, and the listener then gets null
            // instead of the location.
            boolean ok = location != null && location.getErrorCode() == 0;
            listener.onAddress(locationClient, ok ? location : null);
        });
        locationClient.startLocation();
    }

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // null passes through as null, which lets callers such as DrivingRouteOverlay convert
        // optional points without checking.
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 距离(米)：不足 1 千米显示"米"，否则显示"公里"(一位小数)
     */
    public static String getFriendlyLength(int lenMeter) {
        // Example: 1500 gives "1.5公里" and 999 gives "999米".
        if (lenMeter >= 1000) {
            return String.format("%.1f公里", lenMeter / 1000f);
        }
        return lenMeter + "米";
    }

    /**
     * 时长(秒)：如 3720 秒显示"1小时2分钟"，不足 1 分钟显示秒
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // Integer division drops leftover seconds: 3600 gives "1小时0分钟" and 125 gives "2分钟".
            // Any value below 60, including a negative one, is shown in seconds.
            return second / 3600 + "小时" + (second % 3600) / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }
}
