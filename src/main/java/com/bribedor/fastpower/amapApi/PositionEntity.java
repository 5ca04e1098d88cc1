/*
 * Holds a coordinate pair with its address and city, as built by LocationTask and ReGeocodeTask.
 */
package com.bribedor.fastpower.amapApi;

import com.amap.api.services.core.LatLonPoint;

/**
 * 定位或地理编码得到的位置
 */
public class PositionEntity {

    public double latitude;

    public double longitude;

    public String address;

    public String city;

    /**
     * Set only by the four-argument constructor. After the no-argument constructor it stays null,
     * and it does not follow later writes to latitude or longitude.
     */
    public LatLonPoint latLonPoint;

    public PositionEntity() {
    }

    public PositionEntity(double latitude, double longitude, String address, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.city = city;
        this.latLonPoint = new LatLonPoint(latitude, longitude);
    }

    @Override
    public String toString() {
        // latLonPoint is left out, since it repeats latitude and longitude.
        return "PositionEntity{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
