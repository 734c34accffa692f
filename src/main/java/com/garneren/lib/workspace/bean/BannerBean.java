/*
 * Carries the four banner strings, set once through the constructor and read through getters;
 * there are no setters.
 */
package com.garneren.lib.workspace.bean;

/**
 * One banner picture: its address, where a tap leads, the service id and statistics label.
 */
public class BannerBean {

    private String picUrl;
    private String picSkipUrl;
    private String serviceId;
    private String statisticsLabel;

    /**
     * Argument order matches the field order: picture, tap target, service id, statistics label,
     * all strings and so easy to swap.
     */
    public BannerBean(String picUrl, String picSkipUrl, String serviceId, String statisticsLabel) {
        this.picUrl = picUrl;
        this.picSkipUrl = picSkipUrl;
        this.serviceId = serviceId;
        this.statisticsLabel = statisticsLabel;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicSkipUrl() {
        return picSkipUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatisticsLabel() {
        return statisticsLabel;
    }
}
