/*
 * Process-wide singleton client of a remote config center. init stores the app identity, host and
 * resolver and creates the HTTP client, and setEnabled(true) must also be called before loadConfig
 * queries anything. loadConfig posts a query on a new thread, substitutes ${name} placeholders in
 * a matching config's content, stores content and version in private preferences keyed by
 * configId, and reports through ConfigCallback on the main thread. getConfig and getConfigVersion
 * read back what was stored.
 */
package com.pingan.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.config.callback.ConfigCallback;
import com.pingan.config.callback.VariableResolver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the config center: keeps each config (content and version) on the device and asks the
 * center for a newer version than the one kept.
 */
public class ConfigManager {
    private static final String PREFS = "pasc_config_center";
    private static final String QUERY_PATH = "configcenter/api/config/query";
    /**
     * Captures the name inside ${...}; for example, "${city}" gives group 1 "city".
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Gson gson = new Gson();
    /**
     * Every callback is delivered on the main thread through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init; loadConfig can use it because it checks application, which init sets in the
     * same call.
     */
    private OkHttpClient client;
    private Application application;
    private String appVersion;
    private String scheme;
    private String mobile;
    private String debug;
    private String host;
    private VariableResolver resolver;
    /**
     * Off by default; while false, every loadConfig ends in onError.
     */
    private boolean enabled;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appVersion, String scheme, String mobile, String debug,
                     String host, VariableResolver resolver) {
        this.application = application;
        this.appVersion = appVersion;
        this.scheme = scheme;
        this.mobile = mobile;
        this.debug = debug;
        this.host = host;
        this.resolver = resolver;
        this.client = new OkHttpClient();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private SharedPreferences prefs() {
        // Needs init to have run; every caller checks application first.
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The version of the config kept on the device, or null when none is kept.
     */
    public String getConfigVersion(String configId) {
        if (application == null) {
            return null;
        }
        // Stored as "<configId>.version" next to "<configId>.content" in the same file.
        return prefs().getString(configId + ".version", null);
    }

    /**
     * The config kept on the device, or null when none is kept.
     */
    public <T> T getConfig(String configId, Class<T> type) {
        if (application == null) {
            return null;
        }
        String content = prefs().getString(configId + ".content", null);
        // Empty and missing content both read as no config.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return gson.fromJson(content, type);
    }

    /**
     * Asks the center for configId newer than version. A newer config is kept and handed to
     * onNext; none newer gives no call; a failure gives onError.
     */
    public <T> void loadConfig(final String configId, final String version, final Class<T> type,
                               final ConfigCallback<T> callback) {
        if (!enabled || application == null) {
            // Goes through post, so even this immediate failure reaches the callback later, on the
            // main thread.
            post(callback, null, "config center not enabled");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body carries appVersion, scheme, mobile, debug and configItems, a
                    // one-element array with this configId and the version held.
                    JsonObject item = new JsonObject();
                    item.addProperty("configId", configId);
                    item.addProperty("configVersion", version);
                    JsonArray items = new JsonArray();
                    items.add(item);
                    JsonObject body = new JsonObject();
                    body.addProperty("appVersion", appVersion);
                    body.addProperty("scheme", scheme);
                    body.addProperty("mobile", mobile);
                    body.addProperty("debug", debug);
                    body.add("configItems", items);
                    // host is concatenated directly, so it must end with a slash.
                    Request request = new Request.Builder().url(host + QUERY_PATH)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                            .build();
                    String answer;
                    // try-with-resources closes the response and releases the connection on every
                    // path.
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            post(callback, null, "http " + response.code());
                            return;
                        }
                        answer = response.body().string();
                    }
                    JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
                    JsonElement data = json.get("data");
                    // Only code "200" with an object data counts; a missing code throws and ends
                    // in onError through the catch.
                    if (!"200".equals(json.get("code").getAsString()) || data == null || !data.isJsonObject()) {
                        post(callback, null, json.has("msg") ? json.get("msg").getAsString() : "no data");
                        return;
                    }
                    // An empty list means nothing newer and produces no callback at all; a missing
                    // list throws into the catch.
                    for (JsonElement element : data.getAsJsonObject().getAsJsonArray("list")) {
                        JsonObject config = element.getAsJsonObject();
                        // Entries for other ids are skipped; if several entries match, each is
                        // stored and reported in turn.
                        if (!configId.equals(config.get("configId").getAsString())) {
                            continue;
                        }
                        // Placeholders are resolved before parsing and storing, so stored content
                        // is already substituted.
                        String content = resolve(config.get("configContent").getAsString());
                        // Parsed before saving, so content that fails to parse is not stored and
                        // its exception becomes onError.
                        T parsed = gson.fromJson(content, type);
                        prefs().edit().putString(configId + ".content", content)
                                .putString(configId + ".version", config.get("configVersion").getAsString()).commit();
                        post(callback, parsed, null);
                    }
                } catch (Exception e) {
                    // Network, JSON and Gson failures all end here; String.valueOf turns a null
                    // message into "null".
                    post(callback, null, String.valueOf(e.getMessage()));
                }
            }
        }, "config-" + configId).start();
    }

    /**
     * Example: content {"u":"${host}/a"} with resolveVariable("host") returning "h" becomes
     * {"u":"h/a"}; a null return keeps "${host}" as it is.
     */
    private String resolve(String content) {
        if (resolver == null) {
            return content;
        }
        Matcher matcher = VARIABLE.matcher(content);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String value = resolver.resolveVariable(matcher.group(1));
            // quoteReplacement keeps a $ or \ in a value from being read as a group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /**
     * A null callback discards the result; a null error means success, so onNext may receive a
     * null config.
     */
    private <T> void post(final ConfigCallback<T> callback, final T config, final String error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onNext(config);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
