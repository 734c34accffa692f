/*
 * Immutable value for the weather city: names, a flag and a coordinate pair, all set through the
 * constructor.
 */
package com.garneren.lib.workspace.bean;

/**
 * The city the page shows weather for.
 */
public class CityBean {

    private final String cityName;
    private final String districtName;
    /**
     * showName is kept apart from cityName and districtName and returned as given; no name is
     * derived from the others.
     */
    private final String showName;
    private final boolean location;
    private final double longitude;
    private final double latitude;

    /**
     * Longitude comes before latitude; both are doubles, so swapping them still compiles.
     */
    public CityBean(String cityName, String districtName, String showName, boolean location,
                    double longitude, double latitude) {
        this.cityName = cityName;
        this.districtName = districtName;
        this.showName = showName;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
