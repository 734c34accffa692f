package com.garneren.lib.workspace.bean;

/**
 * Current weather: cond_txt is the condition text, tmp the temperature.
 */
public class WeatherBean {

    public String cond_txt;
    public String tmp;
}
