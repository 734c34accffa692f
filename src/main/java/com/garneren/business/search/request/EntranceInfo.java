/*
 * Gson request body naming an entry point by location and optionally by id; the one-argument
 * constructor leaves entranceId null, and Gson omits null fields by default.
 */
package com.garneren.business.search.request;

import com.google.gson.annotations.SerializedName;

public class EntranceInfo {
    /**
     * 入口定位
     */
    @SerializedName("entranceLocation")
    public String entranceLocation;

    @SerializedName("entranceId")
    public String entranceId;

    public EntranceInfo(String entranceLocation) {
        this.entranceLocation = entranceLocation;
    }

    public EntranceInfo(String entranceLocation, String entranceId) {
        this.entranceLocation = entranceLocation;
        this.entranceId = entranceId;
    }
}
