/* Stand-in server endpoints for the config center and the user's custom services. Part of StubServer.
 * The config center keeps its configs in server.state "config.center" (configId -> {version, content})
 * and answers each asked config whose version differs from the one the app holds. The custom
 * services keep, per login token, the list last saved and its time (server.state "service.custom"). Replies: {"code":"200","msg","data"}. */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ServiceRoutes {

    private static final Gson GSON = new Gson();

    /** The more-services sections of the city's service catalogue, as the config center holds them. */
    private static final String MORE_SERVICES = "{\"sections\":["
            + "{\"type\":\"life\",\"header\":{\"title\":\"生活服务\",\"eventId\":\"more_service_tab_life\"},\"items\":["
            + "{\"identifier\":\"weather\",\"title\":\"天气\",\"icon\":\"more_service_ic_life\",\"onClickUrl\":\"/weather/detail/main\",\"visible\":true},"
            + "{\"identifier\":\"news\",\"title\":\"新闻资讯\",\"icon\":\"more_service_ic_life\",\"onClickUrl\":\"/newscenter/main/list\",\"visible\":true},"
            + "{\"identifier\":\"water\",\"title\":\"水费缴纳\",\"icon\":\"more_service_ic_life\",\"onClickUrl\":\"https://www.app-portal.example/pay/water\",\"visible\":false}]},"
            + "{\"type\":\"gov\",\"header\":{\"title\":\"政务服务\",\"eventId\":\"more_service_tab_gov\"},\"items\":["
            + "{\"identifier\":\"message\",\"title\":\"消息中心\",\"icon\":\"more_service_ic_gov\",\"onClickUrl\":\"/message/center/main\",\"visible\":true},"
            + "{\"identifier\":\"account\",\"title\":\"账户安全\",\"icon\":\"more_service_ic_gov\",\"onClickUrl\":\"/user/account_security/act\",\"visible\":true},"
            + "{\"identifier\":\"guide\",\"title\":\"办事指南\",\"icon\":\"more_service_ic_gov\",\"onClickUrl\":\"https://www.app-portal.example/guide\",\"visible\":true}]},"
            + "{\"type\":\"traffic\",\"header\":{\"title\":\"交通出行\",\"eventId\":\"more_service_tab_traffic\"},\"items\":["
            + "{\"identifier\":\"bus\",\"title\":\"公交查询\",\"icon\":\"more_service_ic_traffic\",\"onClickUrl\":\"https://www.app-portal.example/bus\",\"visible\":true}]},"
            + "{\"type\":\"soon\",\"header\":{\"title\":\"即将上线\",\"eventId\":\"\"},\"items\":["
            + "{\"identifier\":\"parking\",\"title\":\"停车缴费\",\"icon\":\"more_service_ic_traffic\",\"onClickUrl\":\"\",\"visible\":false}]}"
            + "]}";

    private final Map<String, String[]> configs;
    private final Map<String, String[]> custom = new ConcurrentHashMap<>();

    private ServiceRoutes(Map<String, String[]> configs) {
        this.configs = configs;
    }

    @SuppressWarnings("unchecked")
    static Map<String, String[]> configCenter(StubServer server) {
        return (Map<String, String[]>) server.state.computeIfAbsent("config.center", k -> new ConcurrentHashMap<String, String[]>());
    }

    static void register(StubServer server) {
        ServiceRoutes routes = new ServiceRoutes(configCenter(server));
        routes.configs.put("pasc.smt.moreServices", new String[]{"1", MORE_SERVICES});
        server.state.put("service.custom", routes.custom);
        server.route("/configcenter/api/config/query", routes::queryConfig);
        server.route("/api/platform/customService/query", routes::queryCustom);
        server.route("/api/platform/customService/save", routes::saveCustom);
    }

    /** Body {configItems:[{configId, configVersion}]}: the asked configs held in another version. */
    private String queryConfig(StubServer.Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("configItems")) {
            JsonObject item = element.getAsJsonObject();
            String id = item.get("configId").getAsString();
            String held = item.has("configVersion") && !item.get("configVersion").isJsonNull()
                    ? item.get("configVersion").getAsString() : null;
            String[] config = configs.get(id);
            if (config != null && !config[0].equals(held)) {
                Map<String, String> entry = new HashMap<>();
                entry.put("configId", id);
                entry.put("configVersion", config[0]);
                entry.put("configContent", config[1]);
                list.add(entry);
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        return ok(data);
    }

    private synchronized String queryCustom(StubServer.Request req) {
        String token = req.headers.get("token");
        if (token == null || token.isEmpty()) {
            return tokenInvalid();
        }
        Map<String, Object> data = new HashMap<>();
        String[] saved = custom.get(token);
        if (saved != null) {
            data.put("serviceDetails", saved[0]);
            data.put("updatedDate", Long.parseLong(saved[1]));
        }
        return ok(data);
    }

    /** Body {serviceDetails, updatedDate}: kept as the user's list. */
    private synchronized String saveCustom(StubServer.Request req) {
        String token = req.headers.get("token");
        if (token == null || token.isEmpty()) {
            return tokenInvalid();
        }
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        long updatedDate = body.get("updatedDate").getAsLong();
        custom.put(token, new String[]{body.get("serviceDetails").getAsString(), String.valueOf(updatedDate)});
        Map<String, Object> data = new HashMap<>();
        data.put("updatedDate", updatedDate);
        return ok(data);
    }

    private static String ok(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "200");
        reply.put("msg", "");
        reply.put("data", data);
        return GSON.toJson(reply);
    }

    private static String tokenInvalid() {
        return error("USER_TOKEN_INVALID", "登录已失效，请重新登录");
    }

    private static String error(String code, String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return GSON.toJson(reply);
    }
}
