/*
 * Shares a single Gson instance for all JSON work; Gson is thread-safe, so callers on any thread
 * use the same one.
 */
package com.garneren.lib.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** One shared Gson for reading and writing JSON. */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object, Type type) {
        return GSON.toJson(object, type);
    }
}
