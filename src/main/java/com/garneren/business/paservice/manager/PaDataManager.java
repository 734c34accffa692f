package com.garneren.business.paservice.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Data the partner services keep for the signed-in user; cleared when the user signs out.
 */
public class PaDataManager {
    private final Map<String, Object> data = new HashMap<>();

    public synchronized void clear() {
        data.clear();
    }
}
