/*
 * Parses JSON with GsonUtils' shared Gson, with the same result type and the same errors.
 */
package com.garneren.lib.base.util;

import java.lang.reflect.Type;

public class JsonUtils {

    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
