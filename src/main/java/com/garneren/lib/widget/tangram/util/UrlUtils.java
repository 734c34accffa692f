package com.garneren.lib.widget.tangram.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Query parameters of a link such as "event://SimpleClick?id=loadMore&needLogin=true".
 */
public class UrlUtils {

    /** Decoded query parameters by name; empty for a null link or one without a query. */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
