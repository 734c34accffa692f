/*
 * Opens a url in the web container by putting it into a new WebStrategy and passing that to
 * PascHybrid.start.
 */
package com.garneren.lib.hybrid;

import android.content.Context;

import com.garneren.lib.hybrid.nativeability.WebStrategy;

/**
 * 按地址打开网页
 */
public class HybridLauncher {

    private static final HybridLauncher instance = new HybridLauncher();

    public static HybridLauncher getInstance() {
        return instance;
    }

    public void start(Context context, String url) {
        PascHybrid.getInstance().start(context, new WebStrategy().setUrl(url));
    }
}
