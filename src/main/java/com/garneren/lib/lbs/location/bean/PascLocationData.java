/*
 * Holds one position: latitude and longitude are fixed at construction, and the address fields
 * stay null until setAddress copies them from an android Address.
 */
package com.garneren.lib.lbs.location.bean;

/**
 * 一次定位结果：坐标与地址
 */
public class PascLocationData {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String street;
    private String address;
    private String cityCode;
    private String adCode;
    private String aoiName;

    public PascLocationData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }

    /**
     * Overwrites the address fields from the given Address: adCode takes its postal code and
     * aoiName its feature name. Any part the geocoder left out becomes null.
     */
    public void setAddress(android.location.Address address) {
        this.province = address.getAdminArea();
        this.city = address.getLocality();
        this.district = address.getSubLocality();
        this.street = address.getThoroughfare();
        // getMaxAddressLineIndex is -1 when the Address has no lines, so address becomes null
        // instead of getAddressLine(0) being called.
        this.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        this.adCode = address.getPostalCode();
        this.aoiName = address.getFeatureName();
    }
}
