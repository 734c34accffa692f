/* Stand-in server endpoints for the pay gateway the pay SDK (com.privatra.pay) calls: "pay/gateway" places an order
 * (QR/WAP, JD, native, WeChat app pay) or hands out its pay info, "pay/query" tells an order's state. Part of StubServer.
 * Billing stand-in: the gateway's prepared orders (keyed by token_id: its own two, and each wallet payment under the
 * wallet's order number) answer unpaid unless a test's own call to PayRoutes.setPaid(tokenId) set them paid.
 * Placed orders get the gateway's own numbers. "suning/pay" answers the Suning stand-in (paid only when set paid). */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PayRoutes {

    private static final Gson GSON = new Gson();

    /** Prepared orders that were paid, set only by tests. */
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();

    static final class Prepared {
        String tokenId;
        String mchId;
        String mchName;
        String body;
        long money;
        String outTradeNo;
        String tradeType;
    }

    private final Map<String, Prepared> orders = new ConcurrentHashMap<>();
    private StubServer server;
    private int nextNo = 1;

    private PayRoutes() {
    }

    /** A test's own call: the gateway order of tokenId counts as paid from now on. */
    public static void setPaid(String tokenId) {
        PAID.add(tokenId);
    }

    /** A test's own call: every gateway order is unpaid again. */
    public static void clearPaid() {
        PAID.clear();
    }

    static void register(StubServer server) {
        PayRoutes routes = new PayRoutes();
        routes.server = server;
        routes.prepare("TK8001", "SHOP1", "示例商户", "会员卡", 2500);
        routes.prepare("TK8002", "SHOP1", "示例商户", "停车费", 800);
        server.state.put("pay.gateway.orders", routes.orders);
        server.route("/pay/gateway", routes::gateway);
        server.route("/pay/query", routes::query);
        server.route("/suning/pay", routes::suning);
    }

    private void prepare(String tokenId, String mchId, String mchName, String body, long money) {
        Prepared order = new Prepared();
        order.tokenId = tokenId;
        order.mchId = mchId;
        order.mchName = mchName;
        order.body = body;
        order.money = money;
        orders.put(tokenId, order);
    }

    private synchronized String gateway(StubServer.Request req) {
        String tradeType = req.param("trade_type");
        Prepared order = find(req.param("token_id"));
        JsonObject out = new JsonObject();
        if (order == null || tradeType == null || tradeType.isEmpty()) {
            out.addProperty("status", "400");
            out.addProperty("result_code", "1");
            out.addProperty("message", order == null ? "token_id无效" : "trade_type不能为空");
            return GSON.toJson(out);
        }
        if (order.outTradeNo == null) {
            order.outTradeNo = "GW" + (nextNo++);
        }
        order.tradeType = tradeType;
        out.addProperty("status", "0");
        out.addProperty("out_trade_no", order.outTradeNo);
        out.addProperty("money", String.valueOf(order.money));
        out.addProperty("body", order.body);
        if (req.body == null || req.body.isEmpty()) {
            // Pay info only: what the client needs to pay the order with this trade type.
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("token_id", order.tokenId);
            payInfo.addProperty("trade_type", tradeType);
            payInfo.addProperty("out_trade_no", order.outTradeNo);
            payInfo.addProperty("money", String.valueOf(order.money));
            out.addProperty("pay_info", GSON.toJson(payInfo));
            return GSON.toJson(out);
        }
        JsonObject data = json(req.body);
        if ("pay.weixin.app".equals(tradeType)) {
            String appId = req.param("appid");
            if (appId == null || appId.isEmpty()) {
                out.addProperty("result_code", "1");
                out.addProperty("err_msg", "appid不能为空");
                return GSON.toJson(out);
            }
            out.addProperty("result_code", "0");
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("appid", appId);
            payInfo.addProperty("partnerid", str(data, "mchId") == null ? order.mchId : str(data, "mchId"));
            payInfo.addProperty("mch_id", order.mchId);
            payInfo.addProperty("prepayid", "wx" + order.outTradeNo);
            payInfo.addProperty("noncestr", Integer.toHexString((order.tokenId + order.outTradeNo).hashCode()));
            payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfo.addProperty("sign", Integer.toHexString((appId + order.outTradeNo + order.money).hashCode()).toUpperCase());
            out.addProperty("pay_info", GSON.toJson(payInfo));
            return GSON.toJson(out);
        }
        out.addProperty("result_code", "0");
        String code = server(req) + "pay/qr/" + order.outTradeNo;
        out.addProperty("code_url", code);
        out.addProperty("code_img_url", code + ".png");
        return GSON.toJson(out);
    }

    /** 201 with the trade state for a paid order; an unpaid or unknown one gets its message. */
    private String query(StubServer.Request req) {
        Prepared order = find(req.param("uuid"));
        JsonObject out = new JsonObject();
        if (order == null) {
            out.addProperty("status", "404");
            out.addProperty("message", "订单不存在");
            return GSON.toJson(out);
        }
        boolean paid = PAID.contains(order.tokenId);
        out.addProperty("status", paid ? "201" : "202");
        out.addProperty("message", paid ? "支付成功" : "订单未支付");
        out.addProperty("trade_state", paid ? "SUCCESS" : "NOTPAY");
        out.addProperty("money", String.valueOf(order.money));
        out.addProperty("out_trade_no", order.outTradeNo == null ? "" : order.outTradeNo);
        out.addProperty("trade_type", order.tradeType == null ? "" : order.tradeType);
        out.addProperty("body", order.body);
        out.addProperty("mch_name", order.mchName);
        return GSON.toJson(out);
    }

    /** The Suning stand-in's server: the order paid (0) once a test set it paid, else cancelled (1). */
    private String suning(StubServer.Request req) {
        String orderNo = req.param("orderNo");
        boolean paid = orderNo != null && PAID.contains(orderNo);
        JsonObject out = new JsonObject();
        out.addProperty("code", paid ? 0 : 1);
        out.addProperty("message", paid ? "支付成功" : "用户取消支付");
        return GSON.toJson(out);
    }

    /** The prepared order of token: the gateway's own, or the wallet payment whose order number it is. */
    @SuppressWarnings("unchecked")
    private synchronized Prepared find(String token) {
        Prepared order = token == null ? null : orders.get(token);
        Object wallet = server.state.get("wallet.orders");
        if (order == null && token != null && wallet instanceof Map) {
            for (WalletRoutes.Order payment : ((Map<String, WalletRoutes.Order>) wallet).values()) {
                if (token.equals(payment.orderNo)) {
                    prepare(token, payment.merchantNo, payment.merchantName, payment.goodsName, payment.amount);
                    order = orders.get(token);
                }
            }
        }
        return order;
    }

    private static String server(StubServer.Request req) {
        String host = req.headers.get("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private static JsonObject json(String body) {
        try {
            JsonElement root = JsonParser.parseString(body);
            return root.isJsonObject() ? root.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
