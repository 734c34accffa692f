/* Stand-in server endpoints for search, entrance, theme, area, department, street and unit. Part of StubServer. */
package com.pingan.smt.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class SearchRoutes {

    /** areacode, name */
    static final String[][] AREAS = {
            {"440103", "荔湾区"}, {"440104", "越秀区"}, {"440106", "天河区"}};
    /** areacode, deptName, deptCode */
    static final String[][] DEPTS = {
            {"440103", "荔湾区民政局", "D10301"}, {"440103", "荔湾区税务局", "D10302"},
            {"440104", "越秀区公安分局", "D10401"}, {"440104", "越秀区人社局", "D10402"},
            {"440104", "越秀区民政局", "D10403"}, {"440106", "天河区卫健局", "D10601"}};
    /** areacode, street name, street code */
    static final String[][] STREETS = {
            {"440103", "沙面街道", "S10301"}, {"440104", "北京街道", "S10401"},
            {"440104", "人民街道", "S10402"}, {"440106", "五山街道", "S10601"}};
    /** unitName, code */
    static final String[][] UNITS = {{"市公安局", "U01"}, {"市人社局", "U02"}, {"市税务局", "U03"}};

    /** theme id (= search type), theme name, shown name */
    static final String[][] THEMES = {
            {"personal_service", "办事服务", "服务"}, {"personal_union", "服务部门", ""},
            {"personal_work_guide", "办事指南", "指南"}, {"personal_policy", "政策文件", "政策"},
            {"personal_zhengqi_server", "政企服务", ""}};
    /** hintId, id, searchText, pageName, searchHot, entranceLocation */
    static final String[][] ENTRANCES = {
            {"1", "E01", "搜索社保、公积金", "personal_home_page", "社保;公积金;驾驶证;护照;医保;户口;居住证", "1"},
            {"2", "E02", "搜索服务", "personal_service_page", "社保;医保", "2"}};

    static final String[] SERVICE_NAMES = {
            "社保查询", "社保缴费", "社保卡挂失", "医保查询", "医保报销", "公积金查询", "公积金提取", "公积金贷款",
            "驾驶证查询", "驾驶证换证", "违章查询", "护照办理", "港澳通行证", "户口迁移", "居住证办理", "居住证查询",
            "不动产查询", "婚姻登记", "出生登记", "个税查询", "水费缴纳", "电费缴纳", "燃气缴费", "学位查询", "社保转移"};
    static final String[] UNION_NAMES = {"市公安局", "市人社局", "市税务局", "市医保局", "市住房公积金中心"};
    /** title, content */
    static final String[][] UNION_SERVICES = {
            {"企业开办", "一次办好企业设立登记"}, {"企业社保登记", "新开企业的社保开户"}, {"企业纳税申报", "按月申报"}};
    /** areaCodeText, taskName */
    static final String[][] GUIDES = {{"越秀区", "社保卡申领"}, {"天河区", "居住证签注"}, {"荔湾区", "公积金提取"}};
    /** title, deptName, date */
    static final String[][] POLICIES = {
            {"社保缴费基数调整通知", "市人社局", "2026-01-05"}, {"公积金贷款新规", "市住房公积金中心", "2026-03-12"}};

    private SearchRoutes() {
    }

    static void register(StubServer server) {
        for (String prefix : new String[]{"/smtapp/", "/api/app/"}) {
            server.route(prefix + "gdzwfw/getAreaList.do", req -> ok(areaList()));
            server.route(prefix + "gdzwfw/getDeptByArea.do", req -> byArea(DEPTS, payload(req), "deptName", "deptCode"));
            server.route(prefix + "gdzwfw/getStreetByArea.do", req -> byArea(STREETS, payload(req), "deptName", "deptCode"));
            server.route(prefix + "policy/unitSearch.do", req -> ok(units()));
            server.route(prefix + "search/searchAll.do", req -> ok(search(payload(req))));
            server.route(prefix + "searchEntrance/findListForApp.do", req -> ok(entrances(payload(req))));
        }
        server.route("/smtapp/searchTheme/findListByCnd.do", req -> ok(themes(payload(req))));
        server.route("/api/app/searchTheme/findListByEntranceId", req -> ok(themes(payload(req))));
    }

    /** The request object: the form field jsonData (unwrapped from its "data" member if it has one) or the JSON body. */
    static JsonObject payload(StubServer.Request req) {
        String text = req.param("jsonData") != null ? req.param("jsonData") : req.body;
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(text);
        if (!element.isJsonObject()) {
            return new JsonObject();
        }
        JsonObject object = element.getAsJsonObject();
        if (req.param("jsonData") != null && object.has("data") && object.get("data").isJsonObject()) {
            return object.getAsJsonObject("data");
        }
        return object;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int num(JsonObject o, String key, int def) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? def : Integer.parseInt(s);
    }

    static String ok(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", "200");
        resp.addProperty("msg", "success");
        resp.add("data", data);
        return resp.toString();
    }

    static String error(String code, String msg) {
        JsonObject resp = new JsonObject();
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        return resp.toString();
    }

    static JsonArray areaList() {
        JsonArray list = new JsonArray();
        for (String[] a : AREAS) {
            JsonObject o = new JsonObject();
            o.addProperty("areacode", a[0]);
            o.addProperty("areaCodeText", a[1]);
            list.add(o);
        }
        return list;
    }

    /** Rows of table whose areacode is the one asked for; an area the server does not know is an error. */
    static String byArea(String[][] table, JsonObject param, String nameKey, String codeKey) {
        String areacode = str(param, "areacode");
        boolean known = false;
        for (String[] a : AREAS) {
            known |= a[0].equals(areacode);
        }
        if (!known) {
            return error("4004", "未知区域: " + areacode);
        }
        JsonArray list = new JsonArray();
        for (String[] row : table) {
            if (row[0].equals(areacode)) {
                JsonObject o = new JsonObject();
                o.addProperty("areacode", row[0]);
                o.addProperty(nameKey, row[1]);
                o.addProperty(codeKey, row[2]);
                list.add(o);
            }
        }
        return ok(list);
    }

    static JsonObject units() {
        JsonArray list = new JsonArray();
        for (String[] u : UNITS) {
            JsonObject o = new JsonObject();
            o.addProperty("unitName", u[0]);
            o.addProperty("code", u[1]);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    static JsonArray themes(JsonObject param) {
        String entranceId = str(param, "entranceId");
        JsonArray list = new JsonArray();
        for (String[] e : ENTRANCES) {
            if (entranceId != null && !entranceId.equals(e[3])) {
                continue;
            }
            if (!e[5].equals(str(param, "entranceLocation")) && entranceId == null) {
                continue;
            }
            for (String[] t : THEMES) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t[0]);
                o.addProperty("themeName", t[1]);
                o.addProperty("showName", t[2]);
                o.addProperty("hasVerticalEntry", 1);
                list.add(o);
            }
            break;
        }
        return list;
    }

    static JsonArray entrances(JsonObject param) {
        String location = str(param, "entranceLocation");
        JsonArray list = new JsonArray();
        for (String[] e : ENTRANCES) {
            if (location != null && !location.equals(e[5])) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("hintId", Long.parseLong(e[0]));
            o.addProperty("id", e[1]);
            o.addProperty("searchText", e[2]);
            o.addProperty("pageName", e[3]);
            o.addProperty("searchHot", e[4]);
            o.addProperty("entranceLocation", Integer.parseInt(e[5]));
            list.add(o);
        }
        return list;
    }

    /** One result kind: the rows whose text contains the keyword, page pageNo of size pageSize, and their count. */
    static JsonObject section(java.util.List<JsonObject> rows, String textKey, String keyword, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        int total = 0;
        for (JsonObject row : rows) {
            if (keyword == null || keyword.isEmpty() || str(row, textKey).contains(keyword)) {
                if (total >= (pageNo - 1) * pageSize && total < pageNo * pageSize) {
                    page.add(row);
                }
                total++;
            }
        }
        JsonObject section = new JsonObject();
        section.add("list", page);
        section.addProperty("totalCount", total);
        return section;
    }

    static java.util.List<JsonObject> rows(String[][] table, String... keys) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (String[] r : table) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                o.addProperty(keys[i], r[i]);
            }
            rows.add(o);
        }
        return rows;
    }

    static java.util.List<JsonObject> named(String[] names, String idPrefix) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", idPrefix + (i + 1));
            o.addProperty("name", names[i]);
            o.addProperty("icon", "");
            o.addProperty("url", "https://service.invalid/" + idPrefix + (i + 1));
            rows.add(o);
        }
        return rows;
    }

    /**
     * searchType: empty = every kind; service, union, zqh = that kind; theme = the kind whose theme id is entranceId.
     */
    static JsonObject search(JsonObject param) {
        String keyword = str(param, "keyword");
        String type = str(param, "searchType");
        if ("theme".equals(type)) {
            String theme = str(param, "entranceId");
            type = "personal_service".equals(theme) ? "service" : "personal_union".equals(theme) ? "union"
                    : "personal_zhengqi_server".equals(theme) ? "zqh" : "personal_work_guide".equals(theme) ? "guide"
                    : "personal_policy".equals(theme) ? "policy" : "none";
        }
        int pageNo = num(param, "pageNo", 1);
        int pageSize = num(param, "pageSize", 20);
        boolean all = type == null || type.isEmpty();
        JsonObject data = new JsonObject();
        if (all || "service".equals(type)) {
            data.add("servicePoolData", section(named(SERVICE_NAMES, "S"), "name", keyword, pageNo, pageSize));
        }
        if (all || "union".equals(type)) {
            data.add("serviceDepartmentData", section(named(UNION_NAMES, "U"), "name", keyword, pageNo, pageSize));
        }
        if (all || "zqh".equals(type)) {
            data.add("unionServiceData", section(rows(UNION_SERVICES, "title", "content"), "title", keyword, pageNo, pageSize));
        }
        if (all || "guide".equals(type)) {
            data.add("serviceGuideData", section(rows(GUIDES, "areaCodeText", "taskName"), "taskName", keyword, pageNo, pageSize));
        }
        if (all || "policy".equals(type)) {
            data.add("policyData", section(rows(POLICIES, "title", "deptName", "date"), "title", keyword, pageNo, pageSize));
        }
        return data;
    }
}
