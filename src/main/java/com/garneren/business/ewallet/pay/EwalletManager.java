/*
 * Process-wide singleton that configures the wallet module and tracks the current user session.
 * init must run first: in the main process it sets up core, config and cache, copies its
 * parameters into EwalletConfig, stores the scope, builds the network layer, registers the WeChat
 * app id, and sets up EwalletCore and the stat agent. openSession then records the result
 * callback, session id, user id and token, opens the recharge page and starts a member-info fetch.
 * That fetch's subscription is kept in one field, so a newer fetch cancels an older one. Getters
 * expose the stored application and callbacks to other components.
 */
package com.garneren.business.ewallet.pay;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.ewallet.EwalletCore;
import com.garneren.business.ewallet.callback.ErrorCallback;
import com.garneren.business.ewallet.callback.EventCallback;
import com.garneren.business.ewallet.callback.OnEventListener;
import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.common.util.NetworkConfigs;
import com.garneren.business.ewallet.common.util.ServerUrls;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.module.EwalletNavigator;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.business.account.net.resp.MemberInfo;
import com.garneren.business.ewallet.module.data.repository.SessionRepository;
import com.garneren.business.ewallet.wxapi.WeChatHelper;
import com.garneren.lib.base.core.CoreManager;
import com.garneren.lib.base.core.util.CoreCache;
import com.garneren.lib.base.core.util.CoreConfig;
import com.garneren.lib.base.core.util.ProcessUtils;
import com.garneren.lib.base.stat.StatAgent;
import com.garneren.lib.net.NetConfig;
import com.garneren.lib.net.NetEventHub;
import com.garneren.lib.net.NetManager;
import com.garneren.lib.net.callback.ErrorHandler;

import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * description: EwalletManager
 */
public class EwalletManager {

	/**
	 * Null until init; set even in secondary processes.
	 */
	private Application application;
	/**
	 * Subscription of the in-flight member-info request, cleared to null when it succeeds or
	 * fails.
	 */
	private Disposable disposable;

	/**
	 * Holds the md5 argument of the latest openSession call.
	 */
	private String sessionId;
	private ResultCallback resultCallback;
	private ErrorCallback errorCallback;
	private EventCallback eventCallback;
	private OnEventListener eventListener;

	private EwalletManager() {
	}

	public static EwalletManager getInstance() {
		return EwalletManager.InstanceHolder.INSTANCE;
	}

	public Application getApplication() {
		return application;
	}

	public void init(Application app, String publicKey, String appId, String channel,
					 String wechatAppId, boolean isDebug, String scope) {

		// Assigned before the process-name check, so getApplication works in every process even
		// though the rest of the setup runs only in the main one.
		this.application = app;

		// only initialize in the main process
		if (ProcessUtils.getProcessName(application).equals(application.getPackageName())) {
			CoreManager.getInstance().init(application);

			CoreConfig.setup();
			CoreCache.setup();

			//渠道
			EwalletConfig.CHANNEL = channel;
			EwalletConfig.APP_ID = appId;
			EwalletConfig.PUBLIC_KEY = publicKey;
			EwalletConfig.IS_DEBUG = isDebug;
			// LogUtil receives its own copy of the flag, so later changes to
			// EwalletConfig.IS_DEBUG do not reach it.
			LogUtil.isDebug = isDebug;

			// A null or empty scope becomes an empty string, so EWalletConfig.SCOPE is not null
			// after init.
			if (TextUtils.isEmpty(scope)) {
				scope = "";
			} else {
				if (!scope.endsWith("")) {
					scope = scope + "";
				}
			}

			// SCOPE lives in EWalletConfig from module.config, a different class from the
			// EwalletConfig constants set above.
			EWalletConfig.SCOPE = scope;

			// Reads back the values just stored, so the network layer's debug mode and scope match
			// what init received.
			initNetwork(application, EwalletConfig.IS_DEBUG, EWalletConfig.SCOPE);

			// The WeChat app id is stored as the default before the application is registered with
			// it.
			WeChatHelper.setDefaultAppId(wechatAppId);
			WeChatHelper.registerApp2(application, wechatAppId);

			EwalletCore.getInstance().setup(application);

			StatAgent.prepare();
			StatAgent.init(application, "", "", false);
		}
	}

	/**
	 * Builds a NetConfig from the scope, the configs NetworkConfigs creates for this debug mode
	 * and the ServerUrls base URL, hands it to NetManager.init, then installs a NetEventHub
	 * listener that does nothing with the events it receives.
	 */
	private void initNetwork(Context context, boolean isDebug, String scope) {
		NetConfig.Builder builder = new NetConfig.Builder(context);

		NetManager.init(builder.scope(scope)
				.configs(NetworkConfigs.createConfig(context, isDebug))
				.baseUrl(ServerUrls.getBaseUrl())
				.debug(isDebug)
				.build());

		NetEventHub.getInstance().setListener(new NetEventHub.Listener() {
			@Override
			public void onEvent(Map<String, String> map) {
			}
		});
	}

	private void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Replaces any earlier callback and session id, and puts user id and token into AccountCache
	 * before opening the recharge navigator and fetching member info for the same user id.
	 */
	public void openSession(Context context, String token, String userid, String md5, String scene,
							ResultCallback callback) {
		this.resultCallback = callback;
		setSessionId(md5);
		AccountCache.getInstance().setUserId(userid);
		AccountCache.getInstance().setToken(token);
		EwalletNavigator.RechargeNavigator.open(context, userid, token, md5, scene);
		loadSession(userid);
	}


	/**
	 * Disposes any pending fetch before subscribing, so only the latest request's subscription is
	 * kept; both the success and error handlers reset the field to null.
	 */
	void loadSession(String userId) {
		disposeQuietly(disposable);
		disposable = SessionRepository.fetchMemberInfo(userId)
				.subscribe(new Consumer<MemberInfo>() {
					@Override
					public void accept(MemberInfo memberInfo) throws Exception {
						onMemberInfo(memberInfo);
					}

					public void onMemberInfo(MemberInfo info) {
						disposable = null;
					}
				}, new ErrorHandler() {
					@Override
					public void onError(String str, String message) {
						disposable = null;
					}
				});
	}

	/**
	 * Disposes only a non-null, still-active subscription, and prints any exception from dispose
	 * instead of rethrowing it.
	 */
	void disposeQuietly(Disposable d) {
		if (d != null && !d.isDisposed()) {
			try {
				d.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public OnEventListener getEventListener() {
		return eventListener;
	}

	public ResultCallback getResultCallback() {
		return resultCallback;
	}

	public ErrorCallback getErrorCallback() {
		return errorCallback;
	}

	public EventCallback getEventCallback() {
		return eventCallback;
	}

	/**
	 * The JVM creates INSTANCE when getInstance first touches this holder, and class
	 * initialization ensures a single instance across threads.
	 */
	private static class InstanceHolder {
		private static final EwalletManager INSTANCE = new EwalletManager();
	}
}
