/*
 * Holds eventId, label and a string-to-string map read from JSON; map stays null when its key is
 * absent.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class WebEventBean {

    @SerializedName("eventId")
    public String eventId;

    @SerializedName("label")
    public String label;

    @SerializedName("map")
    public Map<String, String> map;
}
