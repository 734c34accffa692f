package com.pingan.smt.service;

import com.garneren.lib.router.RouterNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * description : 路由解析管理器
 */
public class SmtServiceRouter {

    /**
     * 路由入口
     *
     * @param route  smt格式 smt://smt.service/{name}/xxx?a=aa&b=bbb
     * @param params 路由参数
     * @return 是否由本路由处理
     */
    public static boolean route(String route, Map<String, String> params) {
        // The parameters are copied into a fresh map, so the caller's map is never changed and a
        // null map is accepted; the route itself must not be null.
        HashMap<String, String> newParams = new HashMap<>();
        if (params != null) {
            newParams.putAll(params);
        }
        if (route.startsWith("smt://smt.service")) {
            String url = route.replace("smt://smt.service", "");
            String path = extractPath(url, newParams);
            RouterNavigator.navigateWithMap(path, newParams);
            return true;
        }
        return false;
    }

    private static String extractPath(String url, HashMap<String, String> params) {
        String path = url;
        String arg = url;
        if (url.contains("?")) {
            // With limit -1 every '?' splits, and only the text between the first and second '?'
            // is read as the query.
            String[] strings = url.split("\\?", -1);
            path = strings[0];
            arg = strings[1];
        }
        String[] pairs;
        if (arg.contains("&")) {
            pairs = arg.split("&");
        } else {
            pairs = new String[]{arg};
        }
        for (String s : pairs) {
            // Pairs without '=' are dropped, and values are stored as written, with no URL
            // decoding.
            if (s.contains("=")) {
                String[] options = s.split("=", 2);
                if (options.length == 1) {
                    params.put(options[0], "");
                } else {
                    params.put(options[0], options[1]);
                }
            }
        }
        return path;
    }
}
