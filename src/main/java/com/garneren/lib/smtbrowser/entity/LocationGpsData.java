/*
 * Location values passed back to a web page, all set once by the constructor.
 */
package com.garneren.lib.smtbrowser.entity;

/**
 * 回给网页的定位信息
 */
public class LocationGpsData {
    public double longitude;
    public double latitude;
    public String county;
    public String province;
    public String city;
    public String district;
    public String address;
    public String cityCode;
    public String adCode;

    /**
     * Arguments run longitude before latitude, then county, province, city, district, address and
     * the two codes. Swapping the two doubles still compiles but flips the position.
     */
    public LocationGpsData(double longitude, double latitude, String county, String province, String city,
                           String district, String address, String cityCode, String adCode) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.county = county;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }
}
