/*
 * Routes a page's JSON request by its path field. The handled paths are: logging in, real-name
 * verification, checking login status, a face check, an update check, and opening a registered
 * service; any other path gets code -2. Login and certification run as nested asynchronous steps
 * through the small ResultCallback interface: ensureLogin must succeed before ensureCertification
 * runs, and each step's failure message is copied into the shared response. Every branch ends by
 * sending that response as JSON through the callback, either directly or from a later callback.
 * finishActivity closes the hosting screen afterwards only when the caller asked for it via
 * closeActivity.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.user.CertificationCallback;
import com.garneren.business.user.FaceCheckCallback;
import com.garneren.business.user.LoginListener;
import com.garneren.business.user.UserManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.servicepool.route.ServiceRouteTable;
import com.pingan.smt.servicepool.route.ServiceRouter;
import com.pingan.smt.update.check.UpdateChecker;
import com.pingan.smt.update.check.UpdateManager;

import java.io.Serializable;
import java.util.Map;

public class NativeRouteBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(final Context context, String data, final JsCallback callback, final NativeResponse result) {

        try {
            // The same callback is stored under two bridge method names, keyed by the context's
            // hash code, before any routing happens.
            PascHybrid.getInstance().saveCallback(context.hashCode(), "PASC.app.nativeRoute", callback);
            PascHybrid.getInstance().saveCallback(context.hashCode(), "PASC.app.Router", callback);
            // Calls from the page pass false, so finishActivity never closes the screen on this
            // path, even when closeCurWeb is set.
            handleRoute(context, data, callback, result, false);
        } catch (RuntimeException e) {
            // Gson's JsonSyntaxException and the NullPointerException from a null request (empty
            // data) are both RuntimeExceptions, so they end here with code -2.
            e.printStackTrace();
            // Empty or malformed route data: the page is told so.
            result.code = -2;
            result.message = "error data from js, please check first";
            callback.sendResult(new com.google.gson.Gson().toJson(result));
        }
    }

    /**
     * closeActivity decides whether the hosting Activity may be finished at all. The reply's code
     * is 0 for success, -1 for a failed or cancelled step, and -2 for bad input or an unknown
     * path, except in the face-check branch.
     */
    public void handleRoute(final Context context, String data, final JsCallback callback, final NativeResponse result, final boolean closeActivity) {

        final com.google.gson.Gson gson = new com.google.gson.Gson();
        // The whole data string is parsed here only for path and closeCurWeb; the face-check
        // branch parses it again for its own fields.
        final RouteRequest request = gson.fromJson(data, RouteRequest.class);

        // login
        if ("/user/login/main".equals(request.path)) {
            // The logout comes first because ensureLogin reports success at once for a logged-in
            // user; without it, this route would never show a login.
            if (AppProxy.getInstance().getUserManager().isLoggedIn()){
                //已登录时先退出登录
                AppProxy.getInstance().getUserManager().logout(context);
            }
            ensureLogin(new ResultCallback() {
                @Override
                public void onSuccess() {
                    // The user fields are read after login succeeds, so they describe the account
                    // that just logged in.
                    GetUserInfoBehavior.UserInfo user = new GetUserInfoBehavior.UserInfo();
                    user.token = AppProxy.getInstance().getUserManager().getToken();
                    user.userId = AppProxy.getInstance().getUserManager().getUserId();
                    user.mobileNo = AppProxy.getInstance().getUserManager().getMobileNo();
                    user.userName = AppProxy.getInstance().getUserManager().getUserName();
                    user.certType = AppProxy.getInstance().getUserManager().getCertType();
                    result.data = user;
                    result.code = 0;
                    result.message = "你已经登录成功";
                    callback.sendResult(gson.toJson(result));
                }

                @Override
                public void onFailure(String message) {
                    result.code = -1;
                    result.message = message;
                    callback.sendResult(gson.toJson(result));
                }
            });
        } else if ("/user/auth/verify".equals(request.path) || "/user/auth/face".equals(request.path)) {
            // certification
            final int certType = "/user/auth/face".equals(request.path) ? 3 : 1;
            // certType is 3 for the face path and 1 for the verify path; ensureCertification
            // handles those two values differently.
            ensureLogin(new ResultCallback() {
                @Override
                public void onSuccess() {
                    ensureCertification(certType, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            GetUserInfoBehavior.UserInfo user = new GetUserInfoBehavior.UserInfo();
                            user.token = AppProxy.getInstance().getUserManager().getToken();
                            user.userId = AppProxy.getInstance().getUserManager().getUserId();
                            user.mobileNo = AppProxy.getInstance().getUserManager().getMobileNo();
                            user.userName = AppProxy.getInstance().getUserManager().getUserName();
                            user.certType = AppProxy.getInstance().getUserManager().getCertType();
                            result.data = user;
                            result.code = 0;
                            result.message = "你已经完成了实名认证";
                            callback.sendResult(gson.toJson(result));

                        }

                        @Override
                        public void onFailure(String message) {
                            result.code = -1;
                            result.message = message;
                            callback.sendResult(gson.toJson(result));
                        }
                    });

                }

                @Override
                public void onFailure(String message) {
                    result.code = -1;
                    result.message = message;
                    callback.sendResult(gson.toJson(result));
                }
            });
        } else if ("/user/login/status".equals(request.path)) {
            // Answers at once without any prompt; data becomes {"status": true} or {"status":
            // false}.
            result.code = 0;
            result.data = new LoginStatus(AppProxy.getInstance().getUserManager().isLoggedIn());
            callback.sendResult(gson.toJson(result));
        } else if ("/user/auth/facecheck".equals(request.path)) {
            // Parsed a second time into a type that reads the nested params.appId field from the
            // same JSON.
            final FaceCheckRequest faceCheckRequest = gson.fromJson(data, FaceCheckRequest.class);
            // The input is checked before any login prompt, so a bad request never shows a login
            // screen.
            if (faceCheckRequest == null || faceCheckRequest.params == null || TextUtils.isEmpty(faceCheckRequest.params.appId)) {
                result.code = -2;
                result.message = "error data from js, please check first";
                callback.sendResult(gson.toJson(result));
                return;
            }

            ensureLogin(new ResultCallback() {
                @Override
                public void onSuccess() {
                    // A face check always requires type-3 certification first, whatever the user's
                    // other certification state.
                    ensureCertification(3, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            UserManager.getInstance().faceCheck(faceCheckRequest.params.appId, new FaceCheckCallback() {
                                @Override
                                public void onFaceCheckSuccess(Map<String, String> map) {
                                    // A null map, or an isValidity value other than the exact
                                    // string "true", counts as not passed.
                                    boolean resultFlag = map != null && "true".equals(map.get("isValidity"));
                                    if (resultFlag) {
                                        // In this branch, code 1 means passed and 0 means not
                                        // passed, unlike the other routes where 0 is success. Only
                                        // a passing check carries a credential, built from the
                                        // certId entry.
                                        result.code = 1;
                                        result.data = new CertificateCredential(map.get("certId"));
                                        result.message = "人脸核验通过";
                                    } else {
                                        result.code = 0;
                                        result.message = "人脸核验未通过";
                                    }
                                    callback.sendResult(gson.toJson(result));
                                }

                                @Override
                                public void onFaceCheckFailed() {
                                    // Failure and cancellation both give -1 and differ only in
                                    // their message.
                                    result.code = -1;
                                    result.message = "人脸核验失败";
                                    callback.sendResult(gson.toJson(result));
                                }

                                @Override
                                public void onFaceCheckCanceled() {
                                    result.code = -1;
                                    result.message = "人脸核验取消";
                                    callback.sendResult(gson.toJson(result));
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            result.code = -1;
                            result.message = message;
                            callback.sendResult(gson.toJson(result));
                        }
                    });
                }

                @Override
                public void onFailure(String message) {
                    result.code = -1;
                    result.message = message;
                    callback.sendResult(gson.toJson(result));
                }
            });
        } else if ("/base/update/appUpdate".equals(request.path)) {
            // 检测更新
            UpdateChecker.checkUpdate(context, new UpdateManager.CheckCallback() {
                @Override
                public void onChecked() {
                    // The response is sent as it came in, so its code is left unchanged on this
                    // path.
                    callback.sendResult(gson.toJson(result));
                }

                @Override
                public void onCheckFailed() {
                    // No message is set on failure, only code -1.
                    result.code = -1;
                    callback.sendResult(gson.toJson(result));
                }
            });

        } else if (ServiceRouteTable.contains(request.path)) {
            // 服务验证
            ServiceRouter.open(context, request.path);
            // The service screen is opened and the reply sent synchronously, before the optional
            // finish.
            result.code = 0;
            result.message = "服务验证通过";
            callback.sendResult(gson.toJson(result));
            finishActivity(context, closeActivity);
        } else {
            // An unmatched path still replies, so the page always hears back.
            result.code = -2;
            result.message = "路由不存在";
            callback.sendResult(gson.toJson(result));
            finishActivity(context, closeActivity);
        }

        // This runs right after the branch returns. For the login, certification and update
        // branches, that can be before their asynchronous replies are sent. Combined with the
        // calls above, finishActivity may run twice; its isFinishing check stops a second finish.
        if (request.closeCurWeb) {
            finishActivity(context, closeActivity);
        }
    }

    /**
     * Does nothing unless closeActivity is true and the context is an Activity that is not already
     * finishing.
     */
    public static void finishActivity(Context context, boolean closeActivity) {
        if (closeActivity && context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * For a logged-in user, onSuccess runs synchronously. Otherwise a login is requested, and a
     * failed or cancelled login becomes onFailure with a distinct message for each case.
     */
    public void ensureLogin(final ResultCallback resultCallback) {
        if (UserManager.getInstance().isLoggedIn()) {
            resultCallback.onSuccess();
        } else {
            UserManager.getInstance().requestLogin(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    resultCallback.onSuccess();
                }

                @Override
                public void onLoginFailed() {
                    resultCallback.onFailure("登陆失败");
                }

                @Override
                public void onLoginCancled() {
                    resultCallback.onFailure("取消登陆");
                }
            });
        }
    }

    public void ensureCertification(int type, final ResultCallback resultCallback) {
        // Types 0, 1 and 2 pass without a prompt for any certified user. Type 3 passes only when
        // the certificationType property contains "2": for example "1,2" passes, while "1" or an
        // empty value does not. Every other case, including types outside 0 to 3, asks for
        // certification of the given type.
        if ((type == 0 || type == 1 || type == 2) && UserManager.getInstance().isCertified()) {
            resultCallback.onSuccess();
        } else if (type == 3 && !TextUtils.isEmpty(UserManager.getInstance().getUserProperty("certificationType")) && UserManager.getInstance().getUserProperty("certificationType").contains("2")) {
            resultCallback.onSuccess();
        } else {
            // Success, failure and cancellation of the certification map onto one ResultCallback
            // call each.
            UserManager.getInstance().certify(type, new CertificationCallback() {

                @Override
                public void onCertificationSuccess() {
                    resultCallback.onSuccess();
                }

                @Override
                public void onCertificationFailed() {
                    resultCallback.onFailure("认证失败");
                }

                @Override
                public void onCertificationCanceled() {
                    resultCallback.onFailure("取消认证");
                }
            });
        }
    }

    /**
     * Gson fills these fields from the matching JSON keys. A missing closeCurWeb stays false, and
     * the outer class can read the private field because it is nested.
     */
    public class RouteRequest {
        @SerializedName("path")
        public String path;
        @SerializedName("closeCurWeb")
        private boolean closeCurWeb;
    }

    /**
     * Serialised as the response data for the login-status path.
     */
    public class LoginStatus {
        public LoginStatus(boolean status) {
            this.status = status;
        }

        @SerializedName("status")
        public boolean status;
    }

    class FaceCheckParams {
        @SerializedName("appId")
        public String appId;
    }

    class FaceCheckRequest {
        @SerializedName("params")
        public FaceCheckParams params;
    }

    /**
     * Carries the certId value from a passing face check back to the page under the key
     * credential.
     */
    class CertificateCredential {
        CertificateCredential(String credential) {
            this.credential = credential;
        }

        @SerializedName("credential")
        public String credential;
    }

    /**
     * Each step in a chain calls exactly one of these two methods, and the message passed to
     * onFailure becomes the response message.
     */
    interface ResultCallback {
        void onSuccess();

        void onFailure(String message);
    }
}
