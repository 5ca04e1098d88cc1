package com.bribedor.fastpower.amapApi;

/**
 * 定位结果与地理编码结果的回调
 */
public interface OnLocationGetListener {

    /**
     * 定位成功
     */
    void onLocationGet(PositionEntity entity);

    /**
     * 地理编码(地址转坐标)或逆地理编码(坐标转地址)成功
     */
    void onReCodeGet(PositionEntity entity);
}
