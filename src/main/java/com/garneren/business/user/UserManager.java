/*
 * Process-wide singleton that keeps the signed-in User and a map of extra user properties; each
 * string getter returns "" unless a user with a non-empty token is held. requestLogin either
 * answers at once or starts the sign-in activity and parks the listener in a single slot, which
 * onLoginSucceed or onLoginEnded later takes and clears. onLoginSucceed and logout replace or
 * clear the user and the properties together and post EventBus events. certify and faceCheck send
 * the current token to LoginApi on an IO thread and call back on the main thread.
 */
package com.garneren.business.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garneren.business.login.LoginApi;
import com.garneren.business.login.activity.NewLoginActivity;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.User;
import com.garneren.lib.net.ApiGenerator;
import com.garneren.lib.net.transform.RespV2Transformer;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the signed-in user (token, userId, mobile, name, certType, uuid) that every part reads.
 * Login opens the sign-in page (NewLoginActivity), which hands the signed-in user to
 * {@link #onLoginSucceed}; logout clears the state. Both post the login events the app listens for.
 */
public class UserManager implements com.garneren.lib.base.user.UserManager {

    /**
     * Event names posted on the default EventBus: EVENT_LOGIN_SUCCEED only on sign-in, and
     * EVENT_LOGIN_STATUS on both sign-in and sign-out with KEY_STATUS set to STATUS_IN or
     * STATUS_OUT.
     */
    public static final String EVENT_LOGIN_SUCCEED = "user_login_succeed";
    public static final String EVENT_LOGIN_STATUS = "user_login_status";
    public static final String KEY_STATUS = "status";
    public static final String STATUS_IN = "user_login_status_in_value";
    public static final String STATUS_OUT = "user_login_status_out_value";

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final UserManager INSTANCE = new UserManager();

    /**
     * volatile, so a user set on one thread is seen by readers on another; isLoggedIn copies it to
     * a local before testing it.
     */
    private volatile User user;
    /**
     * Extra key-value data from sign-in and from certify; every access locks on the map itself,
     * because HashMap is not thread-safe.
     */
    private final Map<String, String> properties = new HashMap<>();
    /**
     * Listener of the login request in flight: requestLogin sets it, and onLoginSucceed or
     * onLoginEnded take and clear it.
     */
    private LoginListener pendingListener;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLoggedIn() {
        User current = user;
        // A held user without a token counts as signed out. For example, a User whose token is ""
        // gives false.
        return current != null && !TextUtils.isEmpty(current.token);
    }

    @Override
    public String getToken() {
        // Returns "" rather than null when signed out, so certify and faceCheck can pass it
        // straight into a request.
        return isLoggedIn() ? user.token : "";
    }

    @Override
    public String getUserId() {
        return isLoggedIn() ? user.userId : "";
    }

    @Override
    public String getMobileNo() {
        return isLoggedIn() ? user.mobileNo : "";
    }

    @Override
    public String getUserName() {
        return isLoggedIn() ? user.userName : "";
    }

    @Override
    public String getCertType() {
        return isLoggedIn() ? user.certType : "";
    }

    @Override
    public String getUuid() {
        return isLoggedIn() ? user.uuid : "";
    }

    @Override
    public User getUserInfo() {
        // Unlike the other getters, this returns the held user even when its token is empty, and
        // null after logout.
        return user;
    }

    /** certType "0" or empty means not certified. */
    public boolean isCertified() {
        String certType = getCertType();
        // getCertType gives "" when signed out, so a signed-out user is never certified, while a
        // certType of "1" would count as certified.
        return !TextUtils.isEmpty(certType) && !"0".equals(certType);
    }

    public String getUserProperty(String key) {
        // Gives null for a key that is not present, which after logout is every key.
        synchronized (properties) {
            return properties.get(key);
        }
    }

    /**
     * Runs the listener at once for a signed-in user; otherwise opens the sign-in page and tells
     * the listener how it ended.
     */
    public void requestLogin(LoginListener listener) {
        // Already signed in: the listener is answered synchronously and no page is opened.
        if (isLoggedIn()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
            return;
        }
        // A listener still waiting from an earlier call is overwritten here and never answered.
        pendingListener = listener;
        Context context = AppProxy.getInstance().getContext();
        Intent intent = new Intent(context, NewLoginActivity.class);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, and the AppProxy context is not known to be one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Called by the sign-in page with the user the sign-in answered. */
    public void onLoginSucceed(User signedIn, Map<String, String> userProperties) {
        // The user is stored before any event is posted, so subscribers that call getToken already
        // see the new session.
        user = signedIn;
        synchronized (properties) {
            // The map is cleared first so that properties of a previous user never carry into the
            // new session; a null map leaves it empty.
            properties.clear();
            if (userProperties != null) {
                properties.putAll(userProperties);
            }
        }
        // Two events are posted in order: the plain success event, then the status event carrying
        // STATUS_IN.
        EventBus.getDefault().post(new BaseEvent(EVENT_LOGIN_SUCCEED));
        BaseEvent status = new BaseEvent(EVENT_LOGIN_STATUS);
        status.put(KEY_STATUS, STATUS_IN);
        EventBus.getDefault().post(status);
        // The slot is read and cleared before the listener is called, so each waiting listener is
        // answered at most once.
        LoginListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onLoginSuccess();
        }
    }

    /** Called by the sign-in page when it closes without a user (cancelled) or on a failure. */
    public void onLoginEnded(boolean failed) {
        // Uses the same read-and-clear as onLoginSucceed: failed true calls onLoginFailed, false
        // calls onLoginCancled, and no event is posted.
        LoginListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            if (failed) {
                listener.onLoginFailed();
            } else {
                listener.onLoginCancled();
            }
        }
    }

    @Override
    public void logout(Context context) {
        // Read before the state is cleared, so the status event is posted only when a session
        // actually ended; logging out while already signed out changes the state without posting
        // anything.
        boolean wasLoggedIn = isLoggedIn();
        user = null;
        synchronized (properties) {
            properties.clear();
        }
        if (wasLoggedIn) {
            BaseEvent status = new BaseEvent(EVENT_LOGIN_STATUS);
            status.put(KEY_STATUS, STATUS_OUT);
            EventBus.getDefault().post(status);
        }
    }

    /**
     * Certification through the sign-in stand-in: types 0-2 certify the real name, type 3 the
     * face; the account's certification then reads from the answer.
     */
    public void certify(int type, final CertificationCallback callback) {
        // The type is sent as a string field, so 3 becomes "3".
        Map<String, String> body = new HashMap<>();
        body.put("type", String.valueOf(type));
        // The request runs on an IO thread and its response is composed through RespV2Transformer
        // into a String map; both consumers run on the main thread, and errors reach the second
        // one.
        ApiGenerator.createApi(LoginApi.class)
                .certify(getToken(), body)
                .compose(RespV2Transformer.<Map<String, String>>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> answer) {
                        // Updates the held user's certType in place, so isCertified reflects the
                        // answer; if the user signed out meanwhile, only the property is stored.
                        User current = user;
                        if (current != null) {
                            current.certType = answer.get("certType");
                        }
                        synchronized (properties) {
                            // Readable later through getUserProperty("certificationType"); if the
                            // answer lacks the key, null is stored.
                            properties.put("certificationType", answer.get("certificationType"));
                        }
                        callback.onCertificationSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error, whether from the network or the server, is reported only as a
                        // failure, and the throwable itself is not passed on.
                        callback.onCertificationFailed();
                    }
                });
    }

    /** Face check through the sign-in stand-in: the answer holds "isValidity" and "certId". */
    public void faceCheck(String appId, final FaceCheckCallback callback) {
        // appId is the only field in the body; the token is passed as a separate argument.
        Map<String, String> body = new HashMap<>();
        body.put("appId", appId);
        ApiGenerator.createApi(LoginApi.class)
                .faceCheck(getToken(), body)
                .compose(RespV2Transformer.<Map<String, String>>newInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> answer) {
                        callback.onFaceCheckSuccess(answer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onFaceCheckFailed();
                    }
                });
    }
}
