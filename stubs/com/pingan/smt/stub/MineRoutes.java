/* Stand-in server endpoints for the mine tab: e-card bag. Part of StubServer.
 * The e-card service keeps each user's cards (server.state "ecard.cards": userId -> cards) and
 * lists them; the address book keeps, per login token, the addresses (server.state
 * "mine.addresses"); the config center (see ServiceRoutes) holds the
 * mine page's config. Replies: {"code":"200","msg","data"}. */
package com.pingan.smt.stub;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MineRoutes {

    private static final Gson GSON = new Gson();

    /** The mine page as the config center holds it (a newer version than the one the app ships). */
    private static final String MINE_PAGE = "["
            + "{\"type\":\"container-oneColumn\",\"id\":\"header\",\"items\":[{\"type\":\"component-personalHeader-huangshan\",\"id\":\"personalHeader\"}]},"
            + "{\"type\":\"container-oneColumn\",\"id\":\"ecard\",\"items\":[{\"type\":\"component-ecard\",\"id\":\"ecard\"}]},"
            + "{\"type\":\"container-oneColumn\",\"id\":\"mineList\",\"items\":["
            + "{\"type\":\"component-mineListItem\",\"id\":\"message\",\"title\":\"消息中心\",\"iconUrl\":\"res://mine_ic_score\",\"arrowUrl\":\"res://mine_ic_arrow\",\"showBottomDivider\":true,\"onClick\":\"/message/center/main\"},"
            + "{\"type\":\"component-mineListItem\",\"id\":\"services\",\"title\":\"我的服务\",\"iconUrl\":\"res://mine_ic_certified\",\"arrowUrl\":\"res://mine_ic_arrow\",\"showBottomDivider\":true,\"onClick\":\"/moreservice/home\"},"
            + "{\"type\":\"component-mineListItem\",\"id\":\"hotline\",\"title\":\"客服热线\",\"desc\":\"12345\",\"arrowUrl\":\"res://mine_ic_arrow\",\"showBottomDivider\":false,\"onClick\":\"https://www.app-portal.example/hotline\"}"
            + "]}]";

    private final Map<String, List<Map<String, String>>> cards = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> addresses = new ConcurrentHashMap<>();

    private MineRoutes() {
    }

    static void register(StubServer server) {
        MineRoutes routes = new MineRoutes();
        ServiceRoutes.configCenter(server).put("android.pasc.smt.minepage", new String[]{"2", MINE_PAGE});
        server.state.put("ecard.cards", routes.cards);
        server.route("/ecard/api/cards", routes::list);
        server.route("/ecard/list", routes::list);
        server.state.put("mine.addresses", routes.addresses);
        server.route("/api/platform/address/list", routes::addresses);
    }

    private String addresses(StubServer.Request req) {
        String token = req.headers.get("token");
        if (token == null || token.isEmpty()) {
            return error("USER_TOKEN_INVALID", "登录已失效，请重新登录");
        }
        List<Map<String, String>> list = addresses.get(token);
        Map<String, Object> data = new HashMap<>();
        data.put("list", list == null ? new ArrayList<Map<String, String>>() : list);
        return ok(data);
    }

    private String list(StubServer.Request req) {
        String userId = req.param("userId");
        if (userId == null || userId.isEmpty()) {
            return error("USER_ID_EMPTY", "缺少用户");
        }
        List<Map<String, String>> list = cards.get(userId);
        Map<String, Object> data = new HashMap<>();
        data.put("list", list == null ? new ArrayList<Map<String, String>>() : list);
        return ok(data);
    }

    private static String ok(Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "200");
        reply.put("msg", "");
        reply.put("data", data);
        return GSON.toJson(reply);
    }

    private static String error(String code, String msg) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return GSON.toJson(reply);
    }
}
