/*
 * Gson-mapped pair of entry location and entry id, both set by the only constructor;
 * SerializedName fixes the JSON keys even if the fields are renamed.
 */
package com.garneren.business.search.request;

import com.google.gson.annotations.SerializedName;

public class EntranceRecord {

    /**
     * 入口定位
     */
    @SerializedName("entranceLocation")
    public String entranceLocation;

    /**
     * 入口ID
     */
    @SerializedName("entranceId")
    public String entranceId;

    public EntranceRecord(String entranceLocation, String entranceId) {
        this.entranceLocation = entranceLocation;
        this.entranceId = entranceId;
    }
}
