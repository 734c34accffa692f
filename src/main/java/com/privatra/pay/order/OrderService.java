/*
 * Sends payment-order requests to the payment server on background tasks and turns each JSON
 * answer into an OrderBean, or into an error message for the caller. Each public call builds a
 * JSON body and/or a query string, then passes a task to TaskRunner together with the callback.
 * Inside the task, RequestClient.send performs the request, the numeric status or result_code is
 * parsed, and the task returns a filled bean or reports through onError and returns null. The
 * singleton's context is set by createWapOrder, createJdOrder and createNativeOrder, and
 * appendBaseParams reads it to add app and device parameters to the query. createWeixinOrder also
 * writes mchId and tokenId into static fields on MainApplication when it succeeds.
 */
package com.privatra.pay.order;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.privatra.pay.MainApplication;
import com.privatra.pay.bean.OrderBean;
import com.privatra.pay.bean.RequestMsg;
import com.privatra.pay.network.ApiResponse;
import com.privatra.pay.d.BackgroundTask;
import com.privatra.pay.d.LoggingCallback;
import com.privatra.pay.network.RequestClient;
import com.privatra.pay.d.TaskRunner;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单相关网络请求服务类
 */
public class OrderService {
    /**
     * Tag for the request and response logs in this class. The app and device helpers log under
     * "sdkLog" instead.
     */
    private final static String LOG_TAG = OrderService.class
            .getCanonicalName();
    /**
     * There is one lazily created instance for all callers. Its context field is shared between
     * calls.
     */
    private static OrderService instance;
    /**
     * appendBaseParams is the only reader. queryOrderStatus, createWeixinOrder, requestPayInfo and
     * queryUnifiedOrder neither set nor read it.
     */
    private Context context;

    /**
     * Creates the instance on the first call. Later calls get the same object, along with whatever
     * context an earlier create call stored on it.
     */
    public static OrderService getInstance() {
        if (instance == null) {
            instance = new OrderService();
        }
        return instance;
    }

    /**
     * 查询订单状态
     */
    public void queryOrderStatus(final String uuid, final String mchId,
                                 LoggingCallback<OrderBean> callback) {
        // The task returns an OrderBean or null, and that value goes to TaskRunner along with
        // callback. Error messages are pushed to callback directly from inside the task.
        TaskRunner.execute(new BackgroundTask() {

            @Override
            public Object doInBackground() throws JSONException {
                return fetchResult();
            }

            // The body holds only mchId. Every failure path returns null after reporting through
            // onError.
            public OrderBean fetchResult() throws JSONException {
                // queryUnifiedOrder uses the same endpoint.
                String api = MainApplication.PAY_QUERY_STAUTS;
                JSONObject data = new JSONObject();
                data.put("mchId", mchId);
                try {
                    // uuid is concatenated into the query string as is. The JSON body with mchId
                    // and the two null arguments are passed through to send unchanged.
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null,"uuid=" + uuid);
                    if (!result.hasError()) {
                        // status arrives as a string and is parsed, so "201" gives 201. A missing
                        // or non-numeric status throws and lands in the catch, which sends the
                        // generic query-failed message.
                        int status = Integer.parseInt(result.data.getString("status"));
                        // Only status 201 builds an OrderBean. Any other parsed status reports the
                        // server "message" through onError.
                        if (status == 201) {
                            OrderBean item = new OrderBean();
                            Log.i(LOG_TAG, "result data-->" + result.data);
                            item.setMoney(result.data.optString("money", ""));
                            item.setOutTradeNo(result.data.optString("out_trade_no",
                                    ""));
                            item.setStatus(result.data.optString("status", ""));
                            item.setTradeType(result.data.optString("trade_type",
                                    ""));
                            item.setTradeName(result.data.optString("trade_name",
                                    ""));
                            item.setTradeTime(result.data.optString("trade_time",
                                    ""));
                            item.setTransactionId(result.data.optString(
                                    "transaction_id", ""));
                            item.setBody(result.data.optString("body", ""));
                            item.setOrderNo(result.data.optString("order_no", ""));
                            item.setMchName(result.data.optString("mch_name", ""));
                            item.setOpenID(result.data.optString("sub_openid", ""));
                            return item;
                        }

                        // getString throws if the response has no "message". The exception is then
                        // logged and reported by the catch.
                        callback.onError(result.data.getString("message"));
                    } else {
                        // errorCode -1, -4 and -3 map to fixed messages for no network, timeout
                        // and failed server connection. Any other code reports nothing, and the
                        // task still returns null.
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }

                } catch (Exception ex) {
                    // A parse exception is logged and reported, and fetchResult returns null.
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("查询订单失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * 添加基本参数
     * @param buffer
     */
    private void appendBaseParams(StringBuffer buffer) {
        // Both the buffer and the stored context must be non-null, or nothing is appended and the
        // request goes out without base params. Parameters are appended one at a time, so an
        // exception midway keeps the ones already added. For example, if getImei throws,
        // packageSign through phoneType stay, but deviceId and SDK_Version are missing.
        if (buffer != null && context != null) {
            try {
                // The values pass through URLEncoder, so '&', '+' and '%' reach the server as they are.
                buffer.append("&packageSign=" + URLEncoder.encode(getPackageName(context), "utf-8"));
                // Spaces are removed before encoding, so "My App" is sent as "MyApp".
                buffer.append("&appName=" + URLEncoder.encode(getAppName(context).replaceAll(" ", ""), "utf-8"));
                // osVersion and phoneType are not URL-encoded. phoneType only loses its spaces, so
                // a model "Pixel 7" is sent as "Pixel7".
                buffer.append("&osVersion=" + Build.VERSION.RELEASE);
                buffer.append("&phoneType=" + Build.MODEL.replaceAll(" ", ""));
                // A null device id was turned into an empty string by getImei, so the query then
                // carries "deviceId=" with no value.
                buffer.append("&deviceId=" + getImei(context));
                buffer.append("&SDK_Version=v5.1.0");

            } catch (Exception e) {
                // The failure is only logged, and the caller goes on to send the request with
                // whatever was already appended.
                Log.e("sdkLog", "setBaseParams error " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取手机imei
     */
    private String getImei(Context context) {
        // Asks the telephony service for the device id and turns a null answer into an empty
        // string, so the literal text null never reaches the query.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * Looks up this app's ApplicationInfo and returns its label as a string, or an empty string
     * when the package is not found.
     */
    public String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        // packageManager is non-null whenever applicationInfo is, because the lookup that sets
        // applicationInfo goes through it.
        String applicationName = applicationInfo == null ? "" : packageManager
                .getApplicationLabel(applicationInfo).toString();
        return applicationName;
    }

    /**
     * 获取应用包名
     */
    public String getPackageName(Context context) {
        // Starts empty, so a failed lookup returns "" rather than null.
        String packageSign = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // On success this is the same name that was looked up, context.getPackageName(). The
            // method therefore returns that name, or "" when PackageManager does not know it.
            packageSign = packageInfo.packageName;


        } catch (PackageManager.NameNotFoundException e) {
            Log.e("sdkLog", e.getMessage());
        }
        return packageSign;
    }

    /**
     * Builds a WAP order from the request's token id and tradeType and sends it on a background
     * task. The result is a bean with the code url and out_trade_no, or null. context must be
     * non-null, because getApplicationContext runs on the caller's thread before the task starts.
     */
    public void createWapOrder(final RequestMsg request,
                                final Context context, final String tradeType,
                                LoggingCallback<OrderBean> callback) {
        // The application context is stored on the singleton, and appendBaseParams reads it later
        // from the task, so every call gets the same base params and no activity is kept. Before
        // any create call, context is null and the base params are skipped.
        this.context = context.getApplicationContext();
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() throws JSONException {
                return fetchResult();
            }

            public OrderBean fetchResult() throws JSONException {
                // The same BASE_URL serves createJdOrder, createNativeOrder, createWeixinOrder and
                // requestPayInfo. The trade_type parameter tells these requests apart.
                String api = MainApplication.BASE_URL;
                StringBuffer sb = new StringBuffer();
                // Token, trade type and device_info go into both the JSON body and the query
                // string. callback_url and the base params go only into the query string.
                sb.append("token_id=" + request.getTokenId());
                JSONObject data = new JSONObject();
                data.put("token_id", request.getTokenId());
                data.put("device_info", "AND_SDK");

                // callback_url is added only when tradeType matches PAY_QQ_WAP, ignoring case. A
                // caller-supplied URL is percent-encoded with Uri.encode. A null or empty one
                // falls back to the fixed payscheme URL, which is appended without encoding.
                if (tradeType.equalsIgnoreCase(MainApplication.PAY_QQ_WAP)) {
                    if (request.getCallbackUrl() != null
                            && !"".equals(request.getCallbackUrl())) {
                        sb.append("&callback_url=" + Uri.encode(request.getCallbackUrl()));
                    } else {
                        sb.append("&callback_url=" + "payscheme://payResult:8888");
                    }
                }
                // PAY_QQ_WAP_V2 is compared case-sensitively. For it, the trade type becomes
                // pay.tenpay.native in both body and query, and any other tradeType is sent
                // exactly as given.
                if (tradeType.equals(MainApplication.PAY_QQ_WAP_V2)) {
                    data.put("trade_type", "pay.tenpay.native");
                    sb.append("&trade_type=" + "pay.tenpay.native");
                } else {
                    data.put("trade_type", tradeType);
                    sb.append("&trade_type=" + tradeType);
                }
                sb.append("&device_info=AND_SDK");

                try {
                    // Runs after the trade parameters, so the base params come last in the query.
                    // It reads the context on the shared singleton, which another create call may
                    // have replaced since this call stored its own.
                    appendBaseParams(sb);
                    Log.i(LOG_TAG, "WapPay-params->" + sb.toString());
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null, sb.toString());
                    if (!result.hasError()) {
                        Log.i(LOG_TAG, "WapPay-result.data->" + result.data);
                        // Status 0 means the order was created. Any other number, for example "1",
                        // reports the server's message and leaves the result null.
                        int status = Integer.parseInt(result.data.getString("status"));
                        if (status == 0) {
                            OrderBean item = new OrderBean();

                            // The V2 flow reads code_url and the others read code_img_url. A
                            // missing key yields an empty string, not null.
                            if (tradeType.equals(MainApplication.PAY_QQ_WAP_V2)) {
                                item.setCodeUrl(result.data.optString("code_url", ""));
                            } else {
                                item.setCodeUrl(result.data.optString("code_img_url",
                                        ""));
                            }
                            item.setOutTradeNo(result.data.optString(
                                    "out_trade_no", ""));
                            return item;
                        }
                        // Reached only for a parsed non-zero status. If "message" is missing,
                        // getString throws and the catch reports the generic order-failed text
                        // instead.
                        callback.onError(result.data.getString("message"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("下单失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * Creates an order with the same request shape as createNativeOrder. Here success is judged by
     * result_code, and the bean also receives code_img_url and sdk_callback_url from the response.
     */
    public void createJdOrder(final RequestMsg request,
                               final Context context, final String tradeType,
                               LoggingCallback<OrderBean> callback) {
        // As in createWapOrder, the application context is stored for appendBaseParams before the
        // task is queued.
        this.context = context.getApplicationContext();
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() throws JSONException {
                return fetchResult();
            }

            public OrderBean fetchResult() throws JSONException {
                String api = MainApplication.BASE_URL;
                JSONObject data = new JSONObject();
                StringBuffer sb = new StringBuffer();
                sb.append("token_id=" + request.getTokenId());
                data.put("token_id", request.getTokenId());
                // For ZFB_SCAN_TYPE, the body and the query carry different values. The body gets
                // trade_type PAY_NEW_ZFB_WAPS and sdk_trade_type ZFB_SCAN_TYPE. The query gets
                // trade_type ZFB_SCAN_TYPE and sdk_trade_type PAY_NEW_ZFB_WAP.
                if (tradeType.equalsIgnoreCase(MainApplication.ZFB_SCAN_TYPE)) {
                    data.put("trade_type", MainApplication.PAY_NEW_ZFB_WAPS);
                    data.put("sdk_trade_type", MainApplication.ZFB_SCAN_TYPE);
                    sb.append("&trade_type=" + MainApplication.ZFB_SCAN_TYPE);
                    sb.append("&sdk_trade_type=" + MainApplication.PAY_NEW_ZFB_WAP);
                } else {
                    data.put("trade_type", tradeType);
                    sb.append("&trade_type=" + tradeType);
                }
                data.put("device_info", "AND_SDK");
                sb.append("&device_info=AND_SDK");

                try {
                    appendBaseParams(sb);
                    Log.i(LOG_TAG, "createJDOrder param-->" + sb);
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null,sb.toString());
                    Log.i(LOG_TAG, "createJDOrder result-->"+result.data);
                    if (!result.hasError()) {
                        // Success here comes from result_code rather than status. "0" builds a
                        // bean, and any other number reports message.
                        int status = Integer.parseInt(result.data.getString("result_code"));
                        if (status == 0) {
                            OrderBean item = new OrderBean();
                            item.setCodeUrl(result.data.optString("code_img_url", ""));
                            item.setMoney(result.data.optString("money", ""));
                            item.setOutTradeNo(result.data.optString("out_trade_no",
                                    ""));
                            item.setBody(result.data.optString("body", ""));
                            // Trade type, trade name, token, mchId, attach and deviceId are copied
                            // from the caller's request, not the response. So in the ZFB_SCAN_TYPE
                            // case the bean holds the caller's tradeType, even though the body
                            // carried a different trade_type.
                            item.setTradeType(tradeType);
                            item.setTradeName(request.getTradeName());
                            item.setTokenId(request.getTokenId());
                            item.setMchId(request.getMchId());
                            item.setAttach(request.getAttach());
                            item.setDeviceId(request.getDeviceId());
                            try {
                                // optString returns its default for a missing key, so absent
                                // userAgent or sdk_callback_url become empty strings.
                                item.setUserAgent(result.data.optString("userAgent", ""));
                                item.setSdkCallbackUrl(result.data.optString("sdk_callback_url", ""));
                            } catch (Exception e) {
                            }

                            // Sub ids are copied only when they are non-empty. Otherwise OrderBean
                            // keeps its own default.
                            if (request.getSubAppId() != null && !"".equals(request.getSubAppId())) {
                                item.setSubAppId(request.getSubAppId());
                            }
                            if (request.getSubMchId() != null && !"".equals(request.getSubMchId())) {
                                item.setSubMchId(request.getSubMchId());
                            }
                            return item;
                        }
                        // Reached only for a non-zero result_code. The text still comes from
                        // "message", and a missing key ends in the catch.
                        callback.onError(result.data.getString("message"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("下单失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * 创建Native订单
     *
     * @param callback {@link LoggingCallback}
     */
    public void createNativeOrder(final RequestMsg request,
                                   final Context context, final String tradeType,
                                   LoggingCallback<OrderBean> callback) {
        // Stores the application context for appendBaseParams, the same way createWapOrder and
        // createJdOrder do.
        this.context = context.getApplicationContext();
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() throws JSONException {
                return fetchResult();
            }

            public OrderBean fetchResult() throws JSONException {
                String api = MainApplication.BASE_URL;
                JSONObject data = new JSONObject();
                StringBuffer sb = new StringBuffer();
                sb.append("token_id=" + request.getTokenId());
                data.put("token_id", request.getTokenId());
                // Same ZFB_SCAN_TYPE split as createJdOrder. Body and query carry swapped
                // trade_type and sdk_trade_type values.
                if (tradeType.equalsIgnoreCase(MainApplication.ZFB_SCAN_TYPE)) {
                    data.put("trade_type", MainApplication.PAY_NEW_ZFB_WAPS);
                    data.put("sdk_trade_type", MainApplication.ZFB_SCAN_TYPE);
                    sb.append("&trade_type=" + MainApplication.ZFB_SCAN_TYPE);
                    sb.append("&sdk_trade_type=" + MainApplication.PAY_NEW_ZFB_WAP);
                } else {
                    data.put("trade_type", tradeType);
                    sb.append("&trade_type=" + tradeType);
                }
                data.put("device_info", "AND_SDK");
                sb.append("&device_info=AND_SDK");

                try {
                    appendBaseParams(sb);
                    Log.i(LOG_TAG, "createNativeOrder param-->" + sb);
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null,sb.toString());
                    Log.i(LOG_TAG, "createNativeOrder result-->"+result.data);
                    if (!result.hasError()) {
                        // Unlike createJdOrder, success is read from status here. "0" builds the
                        // bean, and any other number reports message.
                        int status = Integer.parseInt(result.data.getString("status"));
                        if (status == 0) {
                            Log.i(LOG_TAG, "createNativeOrder-result.data->" + result.data);
                            OrderBean item = new OrderBean();
                            // The code comes from code_url rather than code_img_url. userAgent is
                            // read, but sdk_callback_url is not.
                            item.setCodeUrl(result.data.optString("code_url", ""));
                            item.setMoney(result.data.optString("money", ""));
                            item.setOutTradeNo(result.data.optString("out_trade_no",
                                    ""));
                            item.setBody(result.data.optString("body", ""));
                            item.setTradeType(tradeType);
                            item.setTradeName(request.getTradeName());
                            item.setTokenId(request.getTokenId());
                            item.setMchId(request.getMchId());
                            item.setAttach(request.getAttach());
                            item.setDeviceId(request.getDeviceId());
                            try {
                                item.setUserAgent(result.data.optString("userAgent", ""));
                            } catch (Exception e) {
                            }

                            if (request.getSubAppId() != null && !"".equals(request.getSubAppId())) {
                                item.setSubAppId(request.getSubAppId());
                            }
                            if (request.getSubMchId() != null && !"".equals(request.getSubMchId())) {
                                item.setSubMchId(request.getSubMchId());
                            }
                            return item;
                        }
                        // Reached only for a non-zero status. A response without "message" throws
                        // and is reported as the generic order-failed text.
                        callback.onError(result.data.getString("message"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("下单失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * Requests an app-payment order. It stores no context, so the query carries no base params. On
     * success it fills the bean from the nested pay_info object and updates two static fields on
     * MainApplication.
     */
    public void createWeixinOrder(final RequestMsg request,
                                   LoggingCallback<OrderBean> callback) {
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() throws JSONException {
                return fetchResult();
            }

            public OrderBean fetchResult() throws JSONException {
                String api = MainApplication.BASE_URL;
                // The merchant fields, amount, notify url, trade number and sign go only in the
                // JSON body. The query carries the token, the fixed trade type pay.weixin.app, the
                // appid and device_info.
                JSONObject data = new JSONObject();
                data.put("mchId", request.getMchId());
                data.put("money", request.getMoney());
                data.put("body", request.getBody());
                data.put("notifyUrl", request.getNotifyUrl());
                data.put("outTradeNo", request.getOutTradeNo());
                data.put("appId", request.getAppId());
                data.put("sign", request.getSign());
                String params = "token_id=" + request.getTokenId() + "&trade_type=pay.weixin.app" + "&appid=" + request.getAppId()
                        + "&device_info=AND_SDK";

                try {
                    Log.i(LOG_TAG, "param-->" + params + ",url->" + api);
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null,params);
                    Log.i(LOG_TAG, "result.data-->"+result.data);
                    if (!result.hasError()) {
                        // Two checks run in order. status must be exactly the string "0", or
                        // message is reported and the task returns early. Only then is result_code
                        // parsed, and a non-zero code reports err_msg rather than message.
                        if (!result.data.getString("status").equals("0")) {
                            callback.onError(result.data.getString("message"));
                            return null;
                        }
                        int status = Integer.parseInt(result.data.getString("result_code"));
                        if (status == 0) {
                            OrderBean item = new OrderBean();
                            //成功得到返回数据
                            JSONObject jsonObject = new JSONObject(result.data.getString("pay_info"));
                            item.setPartnerId(jsonObject.optString("partnerid", ""));
                            item.setPrepayId(jsonObject.optString("prepayid", ""));
                            item.setSign(jsonObject.optString("sign", ""));
                            item.setAppId(jsonObject.optString("appid", ""));
                            item.setTimestamp(jsonObject.optString("timestamp", ""));
                            item.setNonceStr(jsonObject.optString("noncestr", ""));
                            // These shared static fields change only on success: mchId takes
                            // mch_id from pay_info, or "" if it is absent, and tokenId takes the
                            // caller's token. A later successful call overwrites both.
                            MainApplication.mchId = jsonObject.optString("mch_id", "");
                            MainApplication.tokenId = request.getTokenId();
                            return item;
                        }

                        callback.onError(result.data.getString("err_msg"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("下单失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * 获取付款信息
     * @param request
     * @param tradeType
     * @param callback
     */
    public void requestPayInfo(final RequestMsg request,
                                final String tradeType,
                                LoggingCallback<OrderBean> callback) {
        // Sends no JSON body and no base params, only token_id and trade_type in the query.
        // Nothing outside the try can throw JSONException, so doInBackground declares none.
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                return fetchResult();
            }

            public OrderBean fetchResult() {
                String api = MainApplication.BASE_URL;
                // tradeType is concatenated as given. A null tradeType becomes the text "null" in
                // the query.
                StringBuilder params = new StringBuilder("token_id=" + request.getTokenId()+"&trade_type=" + tradeType);
                Log.i(LOG_TAG, "request param-->"+params);

                try {
                    ApiResponse result = RequestClient.getInstance().send(
                            api, null, null, null,params.toString());
                    if (!result.hasError()) {
                        // Status 0 yields a bean holding only pay_info as a raw string, empty when
                        // absent. A non-numeric status ends in the catch.
                        int status = Integer.parseInt(result.data.getString("status"));
                        if (status == 0) {
                            OrderBean item = new OrderBean();
                            item.setPayInfo(result.data.optString("pay_info", ""));
                            // Any other status reports "message". Exceptions are logged and reported,
                            // and the result is null.
                            return item;
                        }

                        callback.onError(result.data.getString("message"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    callback.onError("获取支付信息失败");
                }
                return null;
            }

        }, callback);
    }

    /**
     * 查询订单状态/支付回调 确认支付结果
     *
     * @param callback {@link LoggingCallback}
     */
    public void queryUnifiedOrder(final RequestMsg request,
                                   LoggingCallback<OrderBean> callback) {
        TaskRunner.execute(new BackgroundTask() {
            @Override
            public Object doInBackground() {
                return fetchResult();
            }

            public OrderBean fetchResult() {
                // Same status endpoint as queryOrderStatus, but the order is named by the
                // request's token id instead of a separate uuid.
                String api = MainApplication.PAY_QUERY_STAUTS;
                // The JSON body stays empty. Unlike queryOrderStatus, no mchId is sent.
                JSONObject data = new JSONObject();
                String queryParams = null;
                if (request != null) {
                    if (request.getPayType() != null && request.getPayType().equalsIgnoreCase(MainApplication.PAY_MINI_PROGRAM)) {
                        // queryParams is set only for the mini-program pay type. For a null
                        // request or any other pay type no order is named, and the server's
                        // answer is reported.
                        queryParams = "uuid=" + request.getTokenId();
                    }
                }
                Log.i(LOG_TAG, "unfiedQueryOrder params-->"+queryParams);

                try {
                    // queryParams is still null unless the mini-program branch set it, and send
                    // receives it as it is.
                    ApiResponse result = RequestClient.getInstance().send(
                            api, data, null, null,queryParams);

                    if (!result.hasError()) {
                        Log.i(LOG_TAG, "unfiedQueryOrder result data-->"+result.data);
                        int status = Integer.parseInt(result.data.getString("status"));
                        // As in queryOrderStatus, 201 is the only status that builds a bean. Any
                        // other number reports message.
                        if (status == 201) {
                            OrderBean item = new OrderBean();
                            item.setMoney(result.data.optString("money", ""));
                            item.setOutTradeNo(result.data.optString("out_trade_no",
                                    ""));
                            // The bean's status comes from trade_state here. The raw status, "201"
                            // on this path, is kept separately in statusCode. queryOrderStatus
                            // instead stores status itself.
                            item.setStatus(result.data.optString("trade_state", ""));
                            item.setTradeType(result.data.optString("trade_type",
                                    ""));
                            item.setTradeName(result.data.optString("trade_name",
                                    ""));
                            item.setTradeTime(result.data.optString("trade_time",
                                    ""));
                            item.setTransactionId(result.data.optString("transaction_id", ""));
                            item.setBody(result.data.optString("body", ""));
                            item.setOrderNo(result.data.optString("order_no", ""));
                            item.setMchName(result.data.optString("mch_name", ""));
                            item.setOpenID(result.data.optString("sub_openid", ""));
                            // The server's message is copied onto the bean as well, or "" when the
                            // response has none.
                            item.setMessage(result.data.optString("message",""));
                            item.setStatusCode(result.data.optString("status", ""));

                            return item;
                        }

                        callback.onError(result.data.getString("message"));
                    } else {
                        switch (result.errorCode) {
                            case -1:
                                callback.onError("网络连接不可用，请检查你网络连接");
                                break;
                            case -4:
                                callback.onError("请求连接超时，请稍候再试");
                                break;
                            case -3:
                                callback.onError("请求服务连接失败，请稍候再试");
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "createNativeOrder method error " + ex.getMessage());
                    // As in queryOrderStatus, an exception here is reported to the caller.
                    callback.onError("查询确认结果失败");
                }
                return null;
            }

        }, callback);
    }
}
