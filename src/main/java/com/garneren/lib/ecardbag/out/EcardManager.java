/*
 * Stand-in for the e-card (card bag) service SDK, which is not served: it asks the e-card server
 * (the "smt.server" setting, else the service's own address) for the signed-in user's cards, shows
 * them as a simple strip, and opens the service's card list page through the app's jump listener.
 */
package com.garneren.lib.ecardbag.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.UserManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EcardManager {
    private static final String HOST = "https://ecard.app-portal.example/";
    private static final EcardManager INSTANCE = new EcardManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private EcardManagerInter.OnJumpListener jumpListener;
    /** Incremented by clearEcardView, so an answer asked for before it is dropped. */
    private int generation;

    public static EcardManager getInstance() {
        return INSTANCE;
    }

    private static String host() {
        return System.getProperty("smt.server", HOST);
    }

    public void setJumpListener(EcardManagerInter.OnJumpListener listener) {
        this.jumpListener = listener;
    }

    /** Forgets the strip being loaded, so the next addEcardView shows fresh cards. */
    public void clearEcardView() {
        generation++;
    }

    /**
     * Puts the signed-in user's cards into container; without a user or without cards the strip is
     * emptied and the listener told code -2.
     */
    public void addEcardView(final Context context, final ViewGroup container,
                             EcardManagerInter.ADD_ECARD_VIEW_LIST_TYPE type,
                             final EcardManagerInter.OnAddViewListener listener) {
        UserManager user = AppProxy.getInstance().getUserManager();
        if (!user.isLoggedIn()) {
            container.removeAllViews();
            listener.onFailed(-2, "not signed in");
            return;
        }
        final int asked = generation;
        final HttpUrl url = HttpUrl.get(host() + "ecard/api/cards").newBuilder()
                .addQueryParameter("userId", user.getUserId()).build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> cards = new ArrayList<>();
                String error = null;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    JSONObject json = new JSONObject(response.body().string());
                    if ("200".equals(json.optString("code"))) {
                        JSONArray list = json.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject card = list.getJSONObject(i);
                            cards.add(card.optString("cardName"));
                        }
                    } else {
                        error = json.optString("msg");
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (asked != generation) {
                            return;
                        }
                        container.removeAllViews();
                        if (failure != null) {
                            listener.onFailed(-1, failure);
                        } else if (cards.isEmpty()) {
                            listener.onFailed(-2, "no card");
                        } else {
                            LinearLayout strip = new LinearLayout(context);
                            strip.setOrientation(LinearLayout.HORIZONTAL);
                            for (String name : cards) {
                                TextView cardView = new TextView(context);
                                cardView.setText(name);
                                cardView.setPadding(24, 16, 24, 16);
                                strip.addView(cardView);
                            }
                            container.addView(strip);
                            listener.onScucess();
                        }
                    }
                });
            }
        }, "ecard-list").start();
    }

    /**
     * Opens the service's card list page through the app's jump listener. That page is a web page of
     * the service, which reports no change back, so listener is not called here.
     */
    public void startEcardList(Context context, EcardManagerInter.OnEcardUpdateListener listener) {
        if (jumpListener != null) {
            jumpListener.onJump(host() + "ecard/list?userId=" + AppProxy.getInstance().getUserManager().getUserId());
        }
    }
}
