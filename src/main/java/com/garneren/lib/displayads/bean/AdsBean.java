package com.garneren.lib.displayads.bean;

/**
 * One ad as the ads server sends it: picture, target link, title and how long it is shown.
 */
public class AdsBean {
    public String id;
    public String title;
    public String picUrl;
    public String picSkipUrl;
    /** Seconds a splash ad stays on screen. */
    public int showTime;
}
