/* Stand-in server endpoints for the start path: splash and popup ads, service config, upgrade check and package, unread message count. Part of StubServer. */
package com.pingan.smt.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State kept in server.state (tests and the start command may change it):
 * "shell.ads"       Map place -> List of ads (each a Map: id, title, picUrl, picSkipUrl, showTime, tab)
 * "shell.versions"  List of released versions (Map: versionCode, versionName, description, forced)
 * "shell.packages"  Map versionCode -> package size in bytes; a version without a package has no download
 * "shell.unread"    Map token -> unread message count
 * "shell.services"  List of the service pool's services (Map: identifier, route); "shell.services.asked" counts the asks
 */
final class ShellRoutes {

    private static final Gson GSON = new Gson();

    private ShellRoutes() {
    }

    static void register(final StubServer server) {
        Map<String, List<Map<String, Object>>> ads = new ConcurrentHashMap<>();
        List<Map<String, Object>> splash = new CopyOnWriteArrayList<>();
        splash.add(ad("splash-1", "城市服务", "https://www.app-portal.example/ads/splash-1", 3, 0));
        ads.put("splash", splash);
        List<Map<String, Object>> popup = new CopyOnWriteArrayList<>();
        popup.add(ad("popup-1", "本周活动", "https://www.app-portal.example/ads/popup-1", 0, 0));
        popup.add(ad("popup-2", "办事指南", "service://guide", 0, 1));
        ads.put("popup", popup);
        server.state.put("shell.ads", ads);

        List<Map<String, Object>> versions = new CopyOnWriteArrayList<>();
        versions.add(version(1, "1.0.0", "首个版本", false));
        server.state.put("shell.versions", versions);
        Map<String, Integer> packages = new ConcurrentHashMap<>();
        packages.put("1", 40 * 1024);
        server.state.put("shell.packages", packages);
        server.state.put("shell.unread", new ConcurrentHashMap<String, Integer>());

        server.route("/ads/*", req -> {
            String place = req.path.substring("/ads/".length());
            List<Map<String, Object>> held = adsOf(server).get(place);
            if (held == null) {
                return null;
            }
            String tab = req.param("tab");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : held) {
                if (tab == null || String.valueOf(a.get("tab")).equals(tab)) {
                    out.add(a);
                }
            }
            return ok(out);
        });

        server.route("/ota/version/check", req -> {
            int current = parseInt(req.param("versionCode"), 0);
            Map<String, Object> newest = null;
            for (Map<String, Object> v : versionsOf(server)) {
                int code = ((Number) v.get("versionCode")).intValue();
                if (newest == null || code > ((Number) newest.get("versionCode")).intValue()) {
                    newest = v;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            boolean hasNew = newest != null && ((Number) newest.get("versionCode")).intValue() > current;
            data.put("hasNewVersion", hasNew);
            if (hasNew) {
                data.putAll(newest);
                data.put("downloadUrl", server.baseUrl() + "ota/package/" + newest.get("versionCode"));
            }
            return ok(data);
        });

        server.route("/ota/package/*", req -> {
            Integer size = packagesOf(server).get(req.path.substring("/ota/package/".length()));
            if (size == null) {
                return null;
            }
            StringBuilder body = new StringBuilder(size);
            for (int i = 0; i < size; i++) {
                body.append((char) ('a' + i % 26));
            }
            return body.toString();
        });

        List<Map<String, Object>> services = new CopyOnWriteArrayList<>();
        for (String id : new String[]{"emergency", "feedback", "nearby_life"}) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("identifier", id);
            service.put("route", "smt://service/" + id + "?name=" + id);
            services.add(service);
        }
        server.state.put("shell.services", services);
        server.state.put("shell.services.asked", 0);
        server.route("/api/platform/servicePool/config", req -> {
            server.state.merge("shell.services.asked", 1, (a, b) -> (Integer) a + (Integer) b);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("serviceList", server.state.get("shell.services"));
            return ok(data);
        });

        server.route("/message/unread/count", req -> {
            Integer count = unreadOf(server).get(String.valueOf(req.param("token")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", count == null ? 0 : count);
            return ok(data);
        });
    }

    static Map<String, Object> ad(String id, String title, String skipUrl, int showTime, int tab) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("title", title);
        a.put("picUrl", "https://www.app-portal.example/ads/" + id + ".png");
        a.put("picSkipUrl", skipUrl);
        a.put("showTime", showTime);
        a.put("tab", tab);
        return a;
    }

    static Map<String, Object> version(int code, String name, String description, boolean forced) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", code);
        v.put("versionName", name);
        v.put("description", description);
        v.put("forced", forced);
        return v;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Map<String, Object>>> adsOf(StubServer server) {
        return (Map<String, List<Map<String, Object>>>) server.state.get("shell.ads");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> versionsOf(StubServer server) {
        return (List<Map<String, Object>>) server.state.get("shell.versions");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> packagesOf(StubServer server) {
        return (Map<String, Integer>) server.state.get("shell.packages");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Integer> unreadOf(StubServer server) {
        return (Map<String, Integer>) server.state.get("shell.unread");
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static String ok(Object data) {
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("code", 200);
        resp.put("msg", "success");
        resp.put("data", data);
        return GSON.toJson(resp);
    }
}
