/* Stand-in server endpoints for the account endpoints and the sign-in stand-in. Part of StubServer.
 * Accounts (server.state "user.accounts": userId -> fields), sessions (token -> userId) and the SMS
 * codes it sent (server.state "user.sentCodes": "mobile|type" -> code) are the server's own state;
 * an account with a "payPassword" has an open payment account. The sign-in is plain: a legal
 * mobile signs in, its account is made on the first sign-in. Replies: {"code":"200","msg","data"}. */
package com.pingan.smt.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class UserRoutes {

    private static final Gson GSON = new Gson();

    private final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Retrieval credential -> "userId|newMobile". */
    private final Map<String, String> retrievals = new ConcurrentHashMap<>();
    private int nextUserId = 1;

    private UserRoutes() {
    }

    static void register(StubServer server) {
        final UserRoutes routes = new UserRoutes();
        server.state.put("user.accounts", routes.accounts);
        server.state.put("user.sentCodes", routes.sentCodes);
        server.route("/api/platform/login/signIn", routes::signIn);
        server.route("/api/platform/login/certify", routes::certify);
        server.route("/api/platform/login/faceCheck", routes::faceCheck);
        server.route("/api/platform/user/legalityOfMobile", routes::legalityOfMobile);
        server.route("/api/platform/user/verifyMobile", routes::verifyMobile);
        server.route("/api/platform/user/sendVerifyCode", routes::sendVerifyCode);
        server.route("/api/platform/user/rebindingMobile", routes::rebindingMobile);
        server.route("/api/platform/retrieveAccount/sendCheckMessage", routes::sendCheckMessage);
        server.route("/api/platform/retrieveAccount/resetMobile", routes::resetMobile);
        server.route("/api/platform/accountCancel/updateState", routes::updateState);
        server.route("/api/platform/accountCancel/dudgePaymentAccount", routes::dudgePaymentAccount);
    }

    // ---- sign-in stand-in ----

    private synchronized String signIn(StubServer.Request req) {
        String mobile = field(req, "mobile");
        if (!legal(mobile)) {
            return error("MOBILE_ILLEGAL", "手机号格式不正确");
        }
        Map<String, String> account = byMobile(mobile);
        if (account == null) {
            account = new ConcurrentHashMap<>();
            account.put("userId", String.valueOf(nextUserId++));
            account.put("mobile", mobile);
            account.put("uuid", UUID.randomUUID().toString());
            account.put("userName", "用户" + mobile.substring(7));
            account.put("certType", "0");
            account.put("certificationType", "");
            accounts.put(account.get("userId"), account);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.get("userId"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("token", token);
        user.put("userId", account.get("userId"));
        user.put("mobileNo", account.get("mobile"));
        user.put("userName", account.get("userName"));
        user.put("certType", account.get("certType"));
        user.put("uuid", account.get("uuid"));
        Map<String, Object> properties = new HashMap<>();
        properties.put("certificationType", account.get("certificationType"));
        Map<String, Object> data = new HashMap<>();
        data.put("user", user);
        data.put("properties", properties);
        return ok(data);
    }

    /** Types 0-2 certify the real name ("1"), type 3 the face ("2"). */
    private synchronized String certify(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String kind = "3".equals(field(req, "type")) ? "2" : "1";
        String certificationType = account.get("certificationType");
        if (!certificationType.contains(kind)) {
            account.put("certificationType", certificationType + kind);
        }
        account.put("certType", "1");
        Map<String, Object> data = new HashMap<>();
        data.put("certType", account.get("certType"));
        data.put("certificationType", account.get("certificationType"));
        return ok(data);
    }

    /** Valid when the account has a face certification. */
    private synchronized String faceCheck(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("isValidity", String.valueOf(account.get("certificationType").contains("2")));
        data.put("certId", account.get("uuid"));
        return ok(data);
    }

    // ---- change of mobile ----

    private synchronized String legalityOfMobile(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String newMobile = field(req, "newMobile");
        if (!legal(newMobile)) {
            return error("MOBILE_ILLEGAL", "手机号格式不正确");
        }
        if (byMobile(newMobile) != null) {
            return error("MOBILE_EXISTS", "该手机号已被注册");
        }
        account.put("pendingMobile", newMobile);
        return ok(preValid(account, newMobile));
    }

    private synchronized String verifyMobile(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String oldMobile = field(req, "oldMobile");
        if (!account.get("mobile").equals(oldMobile)) {
            return error("MOBILE_NOT_MATCH", "原手机号不正确");
        }
        return ok(preValid(account, oldMobile));
    }

    /** The rebind code goes to the mobile checked last; other codes to the account's own mobile. */
    private synchronized String sendVerifyCode(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String mobile = field(req, "mobile");
        String type = field(req, "verificationType");
        if ("SMS_REBIND_MOBILE".equals(type)) {
            if (field(req, "preValidCode") == null || !field(req, "preValidCode").equals(account.get("preValidCode"))
                    || !String.valueOf(mobile).equals(account.get("pendingMobile"))) {
                return error("PRE_VALID_CODE_ERROR", "请先校验手机号");
            }
        } else if (!account.get("mobile").equals(mobile)) {
            return error("MOBILE_NOT_MATCH", "手机号不正确");
        }
        send(mobile, type);
        return ok(new HashMap<String, Object>());
    }

    private synchronized String rebindingMobile(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String newMobile = field(req, "newMobile");
        String type = field(req, "verificationType");
        String credential = field(req, "credential");
        if (credential == null || !credential.equals(account.get("preValidCode"))) {
            return error("PRE_VALID_CODE_ERROR", "请先校验手机号");
        }
        if (!checkCode(newMobile, type, field(req, "verificationCode"))) {
            return error("VERIFICATION_CODE_ERROR", "验证码错误");
        }
        if (byMobile(newMobile) != null) {
            return error("MOBILE_EXISTS", "该手机号已被注册");
        }
        account.put("mobile", newMobile);
        account.remove("pendingMobile");
        account.remove("preValidCode");
        endSessions(account.get("userId"));
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", newMobile);
        return ok(data);
    }

    // ---- retrieve account (no session: the credential names the account's registered mobile) ----

    private synchronized String sendCheckMessage(StubServer.Request req) {
        String newMobile = field(req, "newMobile");
        Map<String, String> account = byMobile(field(req, "credential"));
        if (account == null) {
            return error("ACCOUNT_NOT_FOUND", "账号不存在");
        }
        if (!legal(newMobile)) {
            return error("MOBILE_ILLEGAL", "手机号格式不正确");
        }
        if (byMobile(newMobile) != null) {
            return error("MOBILE_EXISTS", "该手机号已被注册");
        }
        send(newMobile, "SMS_RETRIEVE_ACCOUNT");
        String credential = UUID.randomUUID().toString().replace("-", "");
        retrievals.put(credential, account.get("userId") + "|" + newMobile);
        Map<String, Object> data = new HashMap<>();
        data.put("credential", credential);
        return ok(data);
    }

    private synchronized String resetMobile(StubServer.Request req) {
        String newMobile = field(req, "newMobile");
        String credential = field(req, "credential");
        String retrieval = credential == null ? null : retrievals.get(credential);
        if (retrieval == null || !retrieval.endsWith("|" + newMobile)) {
            return error("CREDENTIAL_ERROR", "凭证无效");
        }
        if (!checkCode(newMobile, "SMS_RETRIEVE_ACCOUNT", field(req, "messageCode"))) {
            return error("VERIFICATION_CODE_ERROR", "验证码错误");
        }
        retrievals.remove(credential);
        Map<String, String> account = accounts.get(retrieval.substring(0, retrieval.indexOf('|')));
        account.put("mobile", newMobile);
        endSessions(account.get("userId"));
        Map<String, Object> data = new HashMap<>();
        data.put("isSuccess", true);
        return ok(data);
    }

    // ---- cancel account ----

    /**
     * checkType "1": the SMS code sent to the account's mobile; the account is cancelled at once
     * unless it has an open payment account. checkType "2": after the SMS step, the credential is
     * the pay password, which closes the payment account and cancels the account.
     */
    private synchronized String updateState(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        String checkType = field(req, "checkType");
        if ("1".equals(checkType)) {
            if (!checkCode(account.get("mobile"), field(req, "verificationType"), field(req, "verificationCode"))) {
                return error("VERIFICATION_CODE_ERROR", "验证码错误");
            }
            account.put("cancelSmsPassed", "true");
        } else if ("2".equals(checkType)) {
            if (!"true".equals(account.get("cancelSmsPassed"))) {
                return error("CANCEL_STEP_ERROR", "请先完成短信验证");
            }
            String credential = field(req, "credential");
            if (credential == null || !credential.equals(account.get("payPassword"))) {
                return error("PAY_PASSWORD_ERROR", "支付密码错误");
            }
            account.remove("payPassword");
        } else {
            return error("CHECK_TYPE_ERROR", "验证类型错误");
        }
        boolean paymentCancel = !account.containsKey("payPassword");
        if (paymentCancel) {
            accounts.remove(account.get("userId"));
            endSessions(account.get("userId"));
        }
        return ok(paymentCancel(paymentCancel));
    }

    private synchronized String dudgePaymentAccount(StubServer.Request req) {
        Map<String, String> account = session(req);
        if (account == null) {
            return tokenInvalid();
        }
        return ok(paymentCancel(!account.containsKey("payPassword")));
    }

    // ---- helpers ----

    private static Map<String, Object> paymentCancel(boolean cancel) {
        Map<String, Object> data = new HashMap<>();
        data.put("isPaymentCancel", cancel);
        return data;
    }

    private Map<String, Object> preValid(Map<String, String> account, String mobile) {
        String preValidCode = StubServer.digits(6);
        account.put("preValidCode", preValidCode);
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        data.put("preValidCode", preValidCode);
        return data;
    }

    /** Sends a four-digit code to the mobile for the type (kept until it is used). */
    private void send(String mobile, String type) {
        sentCodes.put(mobile + "|" + type, StubServer.digits(4));
    }

    private boolean checkCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code == null || !code.equals(sentCodes.get(key))) {
            return false;
        }
        sentCodes.remove(key);
        return true;
    }

    private Map<String, String> session(StubServer.Request req) {
        String token = req.headers.get("token");
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : accounts.get(userId);
    }

    private void endSessions(String userId) {
        sessions.values().removeIf(userId::equals);
    }

    private Map<String, String> byMobile(String mobile) {
        for (Map<String, String> account : accounts.values()) {
            if (account.get("mobile").equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private static boolean legal(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static String field(StubServer.Request req, String name) {
        if (req.body != null && req.body.trim().startsWith("{")) {
            JsonObject body = new JsonParser().parse(req.body).getAsJsonObject();
            if (body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return null;
        }
        return req.param(name);
    }

    private static String ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "200");
        reply.put("msg", "success");
        reply.put("data", data);
        return GSON.toJson(reply);
    }

    private static String tokenInvalid() {
        return error("USER_TOKEN_INVALID", "登录已失效，请重新登录");
    }

    private static String error(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return GSON.toJson(reply);
    }
}
