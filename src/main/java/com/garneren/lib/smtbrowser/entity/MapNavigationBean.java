/*
 * Start and end points of a map route, with coordinates held as strings and a name for each end.
 */
package com.garneren.lib.smtbrowser.entity;

/**
 * 地图导航/驾车路线的参数
 */
public class MapNavigationBean {
    public String startLatitude;
    public String startLongitude;
    public String endLatitude;
    public String endLongitude;
    public String startName;
    public String endName;
}
