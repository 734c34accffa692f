/*
 * The constructor sets type to TYPE_RECORD_AUDIO, so it keeps that value when the JSON has no type
 * key, and force defaults to false.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

public class PermissionBean {
    public static final String TYPE_RECORD_AUDIO = "RECORD_AUDIO";

    @SerializedName("type")
    public String type;

    @SerializedName("force")
    public boolean force;

    public PermissionBean() {
        type = TYPE_RECORD_AUDIO;
    }
}
