/* Stand-in server endpoints for the home tab: tourism lists, coupons, news, announcements, page config. Part of StubServer.
 * The tourism server holds catalogues of goods, hotels, scenic spots and tour lines and answers them a page at a time
 * ({totalPage, <kind>List}); hotels, scenic spots and lines sort by price as asked. Automatic coupons: each mobile number
 * receives the coupon set once ({"data":[...]}), later calls answer an empty list. The news server holds news by column
 * tag (paged) and by channel; the announcement server a list of announcements, pinned first. The home page config is
 * served by the config center of ServiceRoutes (server.state "config.center"). */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class WorkspaceRoutes {

    private static final Gson GSON = new Gson();
    private static final String[] SPOTS = {"黄山", "宏村", "西递", "屯溪老街", "徽州古城", "太平湖", "齐云山", "牯牛降",
            "唐模", "呈坎", "新安江", "翡翠谷"};

    private final List<Map<String, Object>> goods = new ArrayList<>();
    private final List<Map<String, Object>> hotels = new ArrayList<>();
    private final List<Map<String, Object>> scenics = new ArrayList<>();
    private final List<Map<String, Object>> lines = new ArrayList<>();
    private final List<Map<String, Object>> coupons = new ArrayList<>();
    private final Set<String> couponMobiles = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final List<Map<String, Object>> announcements = new ArrayList<>();

    private WorkspaceRoutes() {
        for (int i = 1; i <= 23; i++) {
            goods.add(item("goodsId", "G" + i, "picFileName", "goods" + i + ".jpg", "goodsName", SPOTS[i % SPOTS.length] + "特产" + i,
                    "discount", i % 4 == 0 ? "8" : "", "goodsPrice", String.valueOf(20 + i * 5), "activityPrice", i % 4 == 0 ? String.valueOf(16 + i * 4) : ""));
        }
        for (int i = 1; i <= 14; i++) {
            hotels.add(item("hotelId", "H" + i, "thumbPic", "hotel" + i + ".jpg", "pdcName", SPOTS[i % SPOTS.length] + "酒店" + i,
                    "discount", i % 5 == 0 ? "9" : "", "price", String.valueOf(180 + (i * 37) % 400), "activityPrice", i % 5 == 0 ? String.valueOf(160 + (i * 37) % 400) : "",
                    "originalPrice", String.valueOf(200 + (i * 37) % 400)));
        }
        for (int i = 1; i <= 12; i++) {
            scenics.add(item("scenicId", "S" + i, "picUrl", "scenic" + i + ".jpg", "scenicName", SPOTS[i - 1], "scenicDesc", SPOTS[i - 1] + "景区",
                    "price", String.valueOf(60 + (i * 29) % 200), "activityPrice", i % 3 == 0 ? String.valueOf(50 + (i * 29) % 200) : ""));
        }
        for (int i = 1; i <= 9; i++) {
            lines.add(item("lineId", "L" + i, "thumbPic", "line" + i + ".jpg", "lineName", SPOTS[i] + i + "日游", "discount", i % 3 == 0 ? "7" : "",
                    "price", String.valueOf(300 + (i * 53) % 500), "activityPrice", i % 3 == 0 ? String.valueOf(200 + (i * 53) % 500) : "", "isFree", i % 2 == 0 ? "2" : "1"));
        }
        String[][] couponSet = {{"101", "跟团游", "跟团游立减券", "满减券", "20.00", "200.00"}, {"102", "酒店", "酒店优惠券", "满减券", "30.00", "300.00"},
                {"103", "景区门票", "景区门票券", "折扣券", "10.00", "50.00"}};
        for (String[] c : couponSet) {
            coupons.add(item("sceneId", c[0], "sceneName", c[1], "couponName", c[2], "couponTypeName", c[3], "issueAmt", c[4], "minimumAmt", c[5],
                    "beginDate", 1767225600000L, "endDate", 1798761600000L));
        }
        String[] tags = {"13", "9", "10", "11"};
        String[] columns = {"头条", "旅游", "交通", "资讯"};
        for (int t = 0; t < tags.length; t++) {
            for (int i = 1; i <= 5; i++) {
                news.add(item("tagId", tags[t], "id", "N" + tags[t] + "-" + i, "title", "黄山" + columns[t] + "第" + i + "条",
                        "source", "黄山" + columns[t], "titlePicture", i % 2 == 0 ? "" : "https://www.tourism.example/news/" + tags[t] + "/" + i + ".jpg",
                        "detailUrl", "https://www.tourism.example/news/detail?id=N" + tags[t] + "-" + i));
            }
        }
        for (int channel = 1; channel <= 2; channel++) {
            for (int i = 1; i <= 3; i++) {
                posts.add(item("channel", String.valueOf(channel), "id", "P" + channel + "-" + i, "title", (channel == 2 ? "滚动新闻" : "新闻") + i,
                        "url", "https://www.tourism.example/news/post?id=P" + channel + "-" + i, "source", "新闻中心",
                        "issueDate", String.valueOf(1767225600000L + i * 86400000L), "titlePicture", "", "type", String.valueOf(i)));
            }
        }
        announcements.add(item("id", "A1", "topFlag", 0, "title", "黄山风景区春季开放时间调整", "link", ""));
        announcements.add(item("id", "A2", "topFlag", 1, "title", "系统升级维护公告", "link", ""));
    }

    static void register(StubServer server) {
        WorkspaceRoutes routes = new WorkspaceRoutes();
        server.route("/hsewt/goodsApp", req -> routes.page(req, routes.goods, "goodsList", null));
        server.route("/hsewt/hotelApp", req -> routes.page(req, routes.hotels, "hotelList", "price"));
        server.route("/hsewt/ticketApp", req -> routes.page(req, routes.scenics, "scenicList", "price"));
        server.route("/hsewt/lineapp", req -> routes.page(req, routes.lines, "lineList", "price"));
        server.route("/hsewt/spd/automaticCoupon", routes::automaticCoupon);
        server.route("/api/newscenter/news/list", routes::newsList);
        server.route("/api/newscenter/channel/news", routes::channelNews);
        server.route("/api/platform/announcement/list", routes::announcementList);
    }

    private static Map<String, Object> item(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static int intParam(StubServer.Request req, String name, int def) {
        String value = req.param(name);
        try {
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** page (1-based) and size; sortOrder/priceOrder "asc" or "desc" sorts by the price key. */
    private String page(StubServer.Request req, List<Map<String, Object>> all, String listKey, String priceKey) {
        List<Map<String, Object>> list = new ArrayList<>(all);
        String order = req.param("sortOrder") != null ? req.param("sortOrder") : req.param("priceOrder");
        if (priceKey != null && ("asc".equals(order) || "desc".equals(order) || "0".equals(order) || "1".equals(order))) {
            Comparator<Map<String, Object>> byPrice = Comparator.comparingInt(m -> Integer.parseInt((String) m.get(priceKey)));
            list.sort("desc".equals(order) || "1".equals(order) ? byPrice.reversed() : byPrice);
        }
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "size", 10));
        int totalPage = (list.size() + size - 1) / size;
        int from = Math.min(list.size(), (page - 1) * size);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("totalPage", totalPage);
        reply.put("page", page);
        reply.put(listKey, list.subList(from, Math.min(list.size(), from + size)));
        return GSON.toJson(reply);
    }

    /** Body {spId, mobile}: the coupon set the first time a mobile number asks, else none. */
    private String automaticCoupon(StubServer.Request req) {
        JsonObject body = JsonParser.parseString(req.body).getAsJsonObject();
        String mobile = body.has("mobile") && !body.get("mobile").isJsonNull() ? body.get("mobile").getAsString() : "";
        List<Map<String, Object>> issued = new ArrayList<>();
        if (!mobile.isEmpty() && couponMobiles.add(mobile)) {
            issued.addAll(coupons);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "0");
        reply.put("data", issued);
        return GSON.toJson(reply);
    }

    /** tagId, pageNum (1-based), pageSize: the column's news, newest first as held. */
    private String newsList(StubServer.Request req) {
        String tag = req.param("tagId");
        List<Map<String, Object>> column = new ArrayList<>();
        for (Map<String, Object> n : news) {
            if (n.get("tagId").equals(tag)) {
                column.add(n);
            }
        }
        int page = Math.max(1, intParam(req, "pageNum", 1));
        int size = Math.max(1, intParam(req, "pageSize", 10));
        int from = Math.min(column.size(), (page - 1) * size);
        Map<String, Object> reply = new HashMap<>();
        reply.put("list", column.subList(from, Math.min(column.size(), from + size)));
        return GSON.toJson(reply);
    }

    /** channel: the channel's posts. */
    private String channelNews(StubServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : posts) {
            if (p.get("channel").equals(req.param("channel"))) {
                list.add(p);
            }
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("list", list);
        return GSON.toJson(reply);
    }

    /** The announcements, pinned ones first. */
    private String announcementList(StubServer.Request req) {
        List<Map<String, Object>> list = new ArrayList<>(announcements);
        list.sort(Comparator.comparingInt(m -> -((Integer) m.get("topFlag"))));
        Map<String, Object> data = new HashMap<>();
        data.put("list", list);
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", "200");
        reply.put("msg", "");
        reply.put("data", data);
        return GSON.toJson(reply);
    }
}
