package com.pingan.pad.skyeye.data;

/** Manifest meta-data names read by init. */
final class MetaDataKeys {
    static final String APP_ID = "SKYEYE_APPID";
    static final String CHANNEL = "SKYEYE_CHANNEL";
}
