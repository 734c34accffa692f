package com.garnonia.pavc.crm.sdk.speech.library.utils;

import com.google.gson.Gson;

import java.util.Map;

public class StringUtils {

    private static final Gson GSON = new Gson();

    /** JSON object text of the map. */
    public static String toJson(Map<String, Object> map) {
        return GSON.toJson(map);
    }
}
