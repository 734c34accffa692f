/* Stand-in server endpoints for the wallet and pay servers (billing stand-in: unpaid unless a test sets paid). Part of StubServer.
 * The wallet's members (balance, withdrawable amount, pay password, bound cards), the merchants' orders and the
 * payments started for them are the server's own state. An order is paid only after a test's own call to
 * WalletRoutes.setPaid(mchOrderNo); until then every pay channel (wallet, Alipay stand-in, bank H5 page) answers
 * unpaid. Tests give it members and cards (putMember, putCard); bound cards can be deleted, accounts cancelled and
 * opened again. Requests carry {"data": {...}}; replies are {"code":"200","msg","data"}. */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletRoutes {

    private static final Gson GSON = new Gson();

    /** Merchant orders that were paid, set only by tests. */
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Set<String> CLOSED = ConcurrentHashMap.newKeySet();

    static final class Member {
        String memberNo;
        String name;
        String phone;
        long balance;
        long withdrawAmt;
        String payPassword;
        boolean trading;
        boolean cancelled;
        final List<JsonObject> cards = new ArrayList<>();
        /** Newest first. */
        final List<JsonObject> bills = new ArrayList<>();
    }

    static final class Order {
        String mchOrderNo;
        String merchantNo;
        String merchantName;
        String goodsName;
        long amount;
        String channel;
        String orderNo;
    }

    private final Map<String, Member> members = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Wallet order number -> merchant order number (or "RECHARGE:memberNo:amount"). */
    private final Map<String, String> payments = new ConcurrentHashMap<>();
    /** Card key (or, for a card being added, its number) -> the SMS code the bank last sent. */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Password check token -> memberNo. */
    private final Map<String, String> pwdTokens = new ConcurrentHashMap<>();
    private int nextNo = 1;

    private WalletRoutes() {
    }

    /** A test's own call: the merchant (or recharge) order counts as paid from now on; a recharge credits its member. */
    public static void setPaid(String mchOrderNo) {
        String payment = current == null ? null : current.payments.get(mchOrderNo);
        if (PAID.add(mchOrderNo) && payment != null && payment.startsWith("RECHARGE:")) {
            String[] parts = payment.split(":");
            Member member = current.members.get(parts[1]);
            if (member != null) {
                member.balance += Long.parseLong(parts[2]);
            }
        }
    }

    /** A test's own call: every order is unpaid and open again. */
    public static void clearPaid() {
        PAID.clear();
        CLOSED.clear();
    }

    /** A test's own call: the SMS code the bank last sent for the card (its key, or its number while it is added). */
    public static String sentCode(String cardKey) {
        return current.smsCodes.get(cardKey);
    }

    /** A test's own call: the merchant closes the order, so its query is refused. */
    public static void close(String mchOrderNo) {
        CLOSED.add(mchOrderNo);
    }

    /** The running stand-in's state. */
    private static WalletRoutes current;

    /** A test's own call: the wallet holds the member memberNo with these amounts (fen) and pay password. */
    public static void putMember(String memberNo, String name, String phone, long balance, long withdrawAmt, String pwd) {
        current.member(memberNo, name, phone, balance, withdrawAmt, pwd);
    }

    /** A test's own call: the member memberNo holds the card cardNo under cardKey. */
    public static void putCard(String memberNo, String cardKey, String bankName, String cardNo) {
        Member member = current.members.get(memberNo);
        JsonObject card = new JsonObject();
        card.addProperty("cardKey", cardKey);
        card.addProperty("bankName", bankName);
        card.addProperty("bankAcctNo", cardNo);
        card.addProperty("bankAcctName", member.name);
        card.addProperty("bankType", "01");
        card.addProperty("openId", memberNo);
        member.cards.add(card);
    }

    /** The cards the member memberNo holds now (their numbers), or null when there is no such member. */
    public static List<String> cardNumbers(String memberNo) {
        Member member = current.members.get(memberNo);
        if (member == null) {
            return null;
        }
        List<String> numbers = new ArrayList<>();
        for (JsonObject card : member.cards) {
            numbers.add(str(card, "bankAcctNo"));
        }
        return numbers;
    }

    /** Whether the member memberNo has cancelled the wallet account. */
    public static boolean isCancelled(String memberNo) {
        Member member = current.members.get(memberNo);
        return member != null && member.cancelled;
    }

    static void register(StubServer server) {
        final WalletRoutes routes = new WalletRoutes();
        routes.seed();
        current = routes;
        server.state.put("wallet.members", routes.members);
        server.state.put("wallet.orders", routes.orders);
        server.route("/api/query_member_info", routes::memberInfo);
        server.route("/api/getPayContext", routes::payContext);
        server.route("/api/confirmPaymentOrder", routes::confirmPayment);
        server.route("/api/queryOrderDtl", routes::orderDetail);
        server.route("/alipay/pay", routes::alipay);
        server.route("/netpayment/BaseHttp.dll", routes::bankPay);
        server.route("/api/query_balance", routes::balance);
        server.route("/api/query_bill_list", routes::bills);
        server.route("/api/member_cancel_valid", routes::cancelValid);
        server.route("/api/member_reset", routes::memberReset);
        server.route("/api/valid_pwd", routes::validPwd);
        server.route("/api/set_password", routes::setPassword);
        server.route("/api/query_bank_cards", routes::bankCards);
        server.route("/api/add_bank_card", routes::addCard);
        server.route("/api/bind_bank_card", routes::addCard);
        server.route("/api/verify_bank_card", routes::verifyCard);
        server.route("/api/delete_bank_card", routes::deleteCard);
        server.route("/api/query_bank_list", routes::bankCards);
        server.route("/api/create_union_order", routes::unionOrder);
        server.route("/api/withdraw_preview", routes::withdrawPreview);
        server.route("/api/withdraw", routes::withdraw);
        server.route("/api/create_account", routes::createAccount);
        server.route("/api/query_occupations", routes::occupations);
        server.route("/api/query_city_data", routes::cityData);
    }

    /** The stand-in's data: two members and two merchant orders. */
    private void seed() {
        Member member = member("u1001", "张三", "13800138000", 12800, 10000, "135790");
        JsonObject card = new JsonObject();
        card.addProperty("cardKey", "K6222");
        card.addProperty("bankName", "示例银行");
        card.addProperty("bankAcctNo", "6222020000001234");
        card.addProperty("bankAcctName", "张三");
        card.addProperty("bankType", "01");
        card.addProperty("openId", member.memberNo);
        member.cards.add(card);
        member("u1002", "李四", "13900139000", 0, 0, "246802");
        order("M1001", "SHOP1", "示例商户", "会员卡", 2500);
        order("M1002", "SHOP1", "示例商户", "停车费", 800);
    }

    private Member member(String memberNo, String name, String phone, long balance, long withdrawAmt, String pwd) {
        Member member = new Member();
        member.memberNo = memberNo;
        member.name = name;
        member.phone = phone;
        member.balance = balance;
        member.withdrawAmt = withdrawAmt;
        member.payPassword = pwd;
        members.put(memberNo, member);
        return member;
    }

    private void order(String mchOrderNo, String merchantNo, String merchantName, String goodsName, long amount) {
        Order order = new Order();
        order.mchOrderNo = mchOrderNo;
        order.merchantNo = merchantNo;
        order.merchantName = merchantName;
        order.goodsName = goodsName;
        order.amount = amount;
        orders.put(mchOrderNo, order);
    }

    // ---- members ----

    private String memberInfo(StubServer.Request req) {
        Member member = members.get(str(data(req), "memberNo"));
        if (member == null || member.cancelled) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("memberName", member.name);
        info.addProperty("phone", member.phone);
        return ok(info);
    }

    /** Opens the wallet account of memberNo (again, if it was cancelled) and answers its info. */
    private synchronized String createAccount(StubServer.Request req) {
        String memberNo = str(data(req), "memberNo");
        if (memberNo == null || memberNo.isEmpty()) {
            return error("MEMBER_REQUIRED", "缺少会员号");
        }
        Member member = members.get(memberNo);
        if (member == null) {
            member = member(memberNo, null, null, 0, 0, null);
        }
        member.cancelled = false;
        return memberInfo(req);
    }

    private String balance(StubServer.Request req) {
        Member member = members.get(str(data(req), "memberNo"));
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("balance", member.balance);
        out.addProperty("withdrawAmt", member.withdrawAmt);
        return ok(out);
    }

    private String cancelValid(StubServer.Request req) {
        Member member = members.get(str(data(req), "memberNo"));
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("withdrawAmt", member.withdrawAmt);
        out.addProperty("balance", member.balance);
        out.addProperty("trading", member.trading);
        out.addProperty("allowCancel", member.balance == 0 && !member.trading);
        return ok(out);
    }

    private synchronized String memberReset(StubServer.Request req) {
        Member member = members.get(str(data(req), "memberNo"));
        if (member == null || member.balance != 0 || member.trading) {
            return error("CANCEL_DENIED", "钱包账户暂不能注销");
        }
        member.cancelled = true;
        return ok(new JsonObject());
    }

    private String validPwd(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "userId"));
        if (member == null || !same(member.payPassword, str(data, "password"))) {
            return error("PWD_ERROR", "支付密码错误");
        }
        String token = "T" + next();
        pwdTokens.put(token, member.memberNo);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return ok(out);
    }

    private String setPassword(StubServer.Request req) {
        JsonObject data = data(req);
        String memberNo = str(data, "userId");
        String token = str(data, "smsCode");
        Member member = members.get(memberNo);
        if (member == null || token == null || !memberNo.equals(pwdTokens.remove(token))) {
            return error("TOKEN_INVALID", "验证已失效，请重新验证");
        }
        member.payPassword = str(data, "password");
        return ok(new JsonObject());
    }

    // ---- cards ----

    private String bankCards(StubServer.Request req) {
        Member member = members.get(str(data(req), "openId"));
        JsonArray list = new JsonArray();
        if (member != null) {
            for (JsonObject card : member.cards) {
                list.add(card);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private synchronized String addCard(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "openId"));
        String cardNo = str(data, "bankAcctNo");
        String mobile = str(data, "mobile");
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        if (cardNo == null || !cardNo.matches("\\d{16,19}") || mobile == null || !mobile.matches("1\\d{10}")) {
            return error("CARD_INVALID", "银行卡信息有误");
        }
        for (JsonObject card : member.cards) {
            if (cardNo.equals(str(card, "bankAcctNo"))) {
                return error("CARD_EXISTS", "该银行卡已添加");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardKey", "K" + next());
        card.addProperty("bankName", "示例银行");
        card.addProperty("bankAcctNo", cardNo);
        card.addProperty("bankAcctName", member.name);
        card.addProperty("bankType", "01");
        card.addProperty("openId", member.memberNo);
        card.addProperty("mobile", mobile);
        member.cards.add(card);
        // The bank texts a code to the phone it knows for the card.
        smsCodes.put(cardNo, StubServer.digits(6));
        return ok(new JsonObject());
    }

    private String verifyCard(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "openId"));
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        for (JsonObject card : member.cards) {
            if (str(data, "bankAcctNo") != null && str(data, "bankAcctNo").equals(str(card, "bankAcctNo"))) {
                return same(smsCodes.get(str(card, "bankAcctNo")), str(data, "smsCode"))
                        ? ok(new JsonObject()) : error("SMS_CODE_ERROR", "验证码错误");
            }
        }
        return error("CARD_NOT_FOUND", "银行卡不存在");
    }

    private synchronized String deleteCard(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "openId"));
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        for (JsonObject card : member.cards) {
            if (str(data, "cardKey") != null && str(data, "cardKey").equals(str(card, "cardKey"))) {
                member.cards.remove(card);
                return ok(new JsonObject());
            }
        }
        return error("CARD_NOT_FOUND", "银行卡不存在");
    }

    private String unionOrder(StubServer.Request req) {
        JsonObject data = data(req);
        JsonObject out = new JsonObject();
        out.addProperty("unionOrderId", "U" + next());
        out.addProperty("paydate", String.valueOf(System.currentTimeMillis()));
        if (str(data, "cardKey") == null) {
            return error("CARD_REQUIRED", "请选择银行卡");
        }
        // The bank texts a new code to the card's phone.
        smsCodes.put(str(data, "cardKey"), StubServer.digits(6));
        return ok(out);
    }

    // ---- payments ----

    private String payContext(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "memberNo"));
        String mchOrderNo = str(data, "mchOrderNo");
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        if ("PAY".equals(str(data, "payScene"))) {
            Order order = orders.get(mchOrderNo);
            if (order == null) {
                return error("ORDER_NOT_FOUND", "订单不存在");
            }
            out.addProperty("orderAmount", order.amount);
            out.addProperty("merchantName", order.merchantName);
            if (member != null) {
                JsonObject balance = payType("BALANCE", "余额支付");
                balance.addProperty("balance", member.balance);
                balance.addProperty("disable", member.balance < order.amount);
                list.add(balance);
            }
        } else {
            out.addProperty("orderAmount", 0);
            out.addProperty("merchantName", "我的钱包");
        }
        list.add(payType("ALIPAY", "支付宝支付"));
        list.add(payType("WECHAT", "微信支付"));
        list.add(payType("CMBCHINAPAY", "招商银行支付"));
        list.add(payType("SUNING", "苏宁支付"));
        if (member != null) {
            for (JsonObject card : member.cards) {
                JsonObject type = payType("UNIONQUICKPAY", "银行卡支付");
                type.addProperty("bankName", str(card, "bankName"));
                type.addProperty("bankAcctNo", str(card, "bankAcctNo"));
                type.addProperty("cardKey", str(card, "cardKey"));
                type.addProperty("bindMobile", member.phone);
                list.add(type);
            }
        }
        out.add("list", list);
        out.addProperty("userAuthFlag", member != null);
        return ok(out);
    }

    private static JsonObject payType(String type, String name) {
        JsonObject payType = new JsonObject();
        payType.addProperty("payType", type);
        payType.addProperty("payTypeName", name);
        payType.addProperty("disable", false);
        return payType;
    }

    private synchronized String confirmPayment(StubServer.Request req) {
        JsonObject data = data(req);
        String mchOrderNo = str(data, "mchOrderNo");
        String type = str(data, "orderType");
        Member member = members.get(str(data, "memberNo"));
        String orderNo = "P" + next();
        JsonObject out = new JsonObject();
        out.addProperty("rechargeOrderNo", orderNo);
        if (mchOrderNo != null) {
            Order order = orders.get(mchOrderNo);
            if (order == null) {
                return error("ORDER_NOT_FOUND", "订单不存在");
            }
            order.channel = type;
            order.orderNo = orderNo;
            payments.put(orderNo, mchOrderNo);
            out.addProperty("returnValue", "out_trade_no=" + mchOrderNo + "&total_amount=" + order.amount);
            out.addProperty("cmbchinaResponse", "{\"orderNo\":\"" + mchOrderNo + "\",\"amount\":" + order.amount + "}");
            out.addProperty("swiftResponse", orderNo);
        } else {
            payments.put(orderNo, "RECHARGE:" + (member == null ? "" : member.memberNo) + ":" + amount(data));
            out.addProperty("returnValue", "out_trade_no=" + orderNo);
            out.addProperty("cmbchinaResponse", "{\"orderNo\":\"" + orderNo + "\"}");
        }
        // The Suning SDK pays the merchant order (a recharge's own order) at its server, PayRoutes' "suning/pay".
        out.addProperty("suningResponse", mchOrderNo == null ? orderNo : mchOrderNo);
        if ("BALANCE".equals(type) && (member == null || str(data, "payPwd") == null)) {
            return error("PWD_REQUIRED", "请输入支付密码");
        }
        if ("UNIONQUICKPAY".equals(type) && !same(smsCodes.get(str(data, "cardKey")), str(data, "unionVerifyCode"))) {
            return error("SMS_CODE_ERROR", "验证码错误");
        }
        if ("BALANCE".equals(type) && !same(member.payPassword, decrypt(str(data, "payPwd")))) {
            return error("PWD_ERROR", "支付密码错误");
        }
        if (member != null && mchOrderNo != null) {
            Order order = orders.get(mchOrderNo);
            bill(member, orderNo, "PAY", order.amount, order.goodsName).addProperty("mchOrderNo", mchOrderNo);
        }
        return ok(out);
    }

    private String orderDetail(StubServer.Request req) {
        JsonObject data = data(req);
        String mchOrderNo = str(data, "mchOrderNo");
        String orderNo = str(data, "orderNo");
        if (mchOrderNo == null && orderNo != null && payments.containsKey(orderNo)
                && !payments.get(orderNo).startsWith("RECHARGE:")) {
            mchOrderNo = payments.get(orderNo);
        }
        JsonObject out = new JsonObject();
        if (mchOrderNo != null) {
            Order order = orders.get(mchOrderNo);
            if (order == null) {
                return error("ORDER_NOT_FOUND", "订单不存在");
            }
            if (CLOSED.contains(mchOrderNo)) {
                return error("ORDER_CLOSED", "订单已关闭");
            }
            boolean paid = PAID.contains(mchOrderNo);
            out.addProperty("orderNo", order.orderNo);
            out.addProperty("tradeType", "PAY");
            out.addProperty("amount", order.amount);
            out.addProperty("status", paid ? "SUCCESS" : "PROCESSING");
            out.addProperty("statusDesc", paid ? "支付成功" : "等待支付结果");
            out.addProperty("merchantName", order.merchantName);
            out.addProperty("goodsName", order.goodsName);
            out.addProperty("channel", order.channel);
        } else {
            if (orderNo == null || !payments.containsKey(orderNo)) {
                return error("ORDER_NOT_FOUND", "订单不存在");
            }
            out.addProperty("orderNo", orderNo);
            out.addProperty("tradeType", "RECHARGE");
            out.addProperty("amount", Long.parseLong(payments.get(orderNo).split(":")[2]));
            out.addProperty("status", PAID.contains(orderNo) ? "SUCCESS" : "PROCESSING");
        }
        return ok(out);
    }

    /** The Alipay stand-in's server: the order named in the order string, paid or not. */
    private String alipay(StubServer.Request req) {
        String orderInfo = req.param("orderInfo");
        String orderNo = null;
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("out_trade_no=")) {
                    orderNo = pair.substring("out_trade_no=".length());
                }
            }
        }
        boolean paid = orderNo != null && PAID.contains(orderNo);
        JsonObject out = new JsonObject();
        out.addProperty("resultStatus", paid ? "9000" : "6001");
        out.addProperty("result", paid ? orderNo : "");
        out.addProperty("memo", paid ? "" : "用户中途取消");
        return GSON.toJson(out);
    }

    /** The bank's H5 pay page: the order in jsonRequestData, paid (0) or not (8). */
    private String bankPay(StubServer.Request req) throws Exception {
        String json = req.param("jsonRequestData");
        if (json == null && req.body != null && req.body.contains("jsonRequestData=")) {
            json = URLDecoder.decode(req.body.substring(req.body.indexOf("jsonRequestData=") + 16), "UTF-8");
        }
        String orderNo = null;
        if (json != null) {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                orderNo = str(element.getAsJsonObject(), "orderNo");
            }
        }
        boolean paid = orderNo != null && PAID.contains(orderNo);
        JsonObject out = new JsonObject();
        out.addProperty("respCode", paid ? 0 : 8);
        out.addProperty("respMsg", paid ? "支付成功" : "未完成支付");
        return GSON.toJson(out);
    }

    // ---- withdrawals ----

    /** Fee: 0.1 % of the amount, at least 1 yuan (100 fen). */
    private static long fee(long amount) {
        return Math.max(100, amount / 1000);
    }

    private String withdrawPreview(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "memberNo"));
        long amount = amount(data);
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        if (amount <= fee(amount) || amount > member.withdrawAmt) {
            return error("AMOUNT_INVALID", "提现金额超出可提现余额");
        }
        JsonObject out = new JsonObject();
        out.addProperty("fee", fee(amount));
        out.addProperty("arrivalAmount", amount - fee(amount));
        return ok(out);
    }

    private synchronized String withdraw(StubServer.Request req) {
        JsonObject data = data(req);
        Member member = members.get(str(data, "memberNo"));
        long arrival = amount(data);
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        if (!same(member.payPassword, str(data, "payPwd"))) {
            return error("PWD_ERROR", "支付密码错误");
        }
        long total = arrival + fee(arrival);
        if (arrival <= 0 || total > member.withdrawAmt) {
            return error("AMOUNT_INVALID", "提现金额超出可提现余额");
        }
        member.withdrawAmt -= total;
        member.balance -= total;
        JsonObject out = new JsonObject();
        out.addProperty("orderNo", "W" + next());
        out.addProperty("status", "PROCESSING");
        bill(member, str(out, "orderNo"), "WITHDRAW", total, "提现");
        out.addProperty("amount", arrival);
        return ok(out);
    }

    private static JsonObject bill(Member member, String orderNo, String tradeType, long amount, String goodsName) {
        JsonObject bill = new JsonObject();
        bill.addProperty("orderNo", orderNo);
        bill.addProperty("tradeType", tradeType);
        bill.addProperty("amount", amount);
        bill.addProperty("goodsName", goodsName);
        bill.addProperty("tradeTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        member.bills.add(0, bill);
        return bill;
    }

    /** The member's bills; a payment is paid once its merchant order is, a withdrawal stays processing. */
    private String bills(StubServer.Request req) {
        Member member = members.get(str(data(req), "memberNo"));
        if (member == null) {
            return error("MEMBER_NOT_FOUND", "钱包账户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject bill : member.bills) {
            JsonObject copy = bill.deepCopy();
            boolean paid = PAID.contains(String.valueOf(str(bill, "mchOrderNo")));
            copy.addProperty("status", paid ? "SUCCESS" : "PROCESSING");
            copy.addProperty("statusDesc", paid ? "支付成功" : "处理中");
            list.add(copy);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    // ---- certification data ----

    private String occupations(StubServer.Request req) {
        String[][] items = {{"01", "专业技术人员"}, {"02", "办事人员"}, {"03", "商业、服务业人员"}, {"04", "学生"}, {"99", "其他"}};
        JsonArray list = new JsonArray();
        for (String[] item : items) {
            JsonObject occupation = new JsonObject();
            occupation.addProperty("code", item[0]);
            occupation.addProperty("title", item[1]);
            list.add(occupation);
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private String cityData(StubServer.Request req) {
        String[][][] places = {{{"广东省"}, {"深圳市", "福田区", "南山区"}, {"广州市", "天河区"}},
                {{"北京市"}, {"北京市", "东城区", "海淀区"}}};
        JsonArray provinces = new JsonArray();
        JsonArray cities = new JsonArray();
        JsonArray districts = new JsonArray();
        for (String[][] province : places) {
            provinces.add(named(province[0][0]));
            JsonArray cityList = new JsonArray();
            JsonArray districtLists = new JsonArray();
            for (int i = 1; i < province.length; i++) {
                cityList.add(named(province[i][0]));
                JsonArray districtList = new JsonArray();
                for (int j = 1; j < province[i].length; j++) {
                    districtList.add(named(province[i][j]));
                }
                districtLists.add(districtList);
            }
            cities.add(cityList);
            districts.add(districtLists);
        }
        JsonObject out = new JsonObject();
        out.add("provinces", provinces);
        out.add("cities", cities);
        out.add("districts", districts);
        return ok(out);
    }

    private static JsonObject named(String name) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        return item;
    }

    // ---- helpers ----

    private synchronized int next() {
        return nextNo++;
    }

    /** The cashier sends the pay password AES-encrypted under the wallet's shared key (empty in the app's config). */
    private static String decrypt(String text) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(new byte[0]), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    private static JsonObject data(StubServer.Request req) {
        if (req.body == null || req.body.isEmpty()) {
            return new JsonObject();
        }
        JsonElement root = JsonParser.parseString(req.body);
        if (root.isJsonObject() && root.getAsJsonObject().has("data") && root.getAsJsonObject().get("data").isJsonObject()) {
            return root.getAsJsonObject().getAsJsonObject("data");
        }
        return new JsonObject();
    }

    private static long amount(JsonObject data) {
        return data.has("amount") ? data.get("amount").getAsLong() : 0;
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "200");
        out.addProperty("msg", "成功");
        out.add("data", data);
        return GSON.toJson(out);
    }

    private static String error(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return GSON.toJson(out);
    }
}
