package com.garneren.lib.base.core.util;

import java.util.HashMap;
import java.util.Map;

/** In-memory cache of the core modules, emptied when it is set up. */
public class CoreCache {

    private static final Map<String, Object> CACHE = new HashMap<>();

    public static void setup() {
        CACHE.clear();
    }
}
