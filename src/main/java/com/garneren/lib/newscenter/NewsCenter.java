package com.garneren.lib.newscenter;

import com.garneren.lib.newscenter.a.NewsChannel;

/**
 * The news center: gives its channels by id.
 */
public class NewsCenter {

    private static final NewsCenter INSTANCE = new NewsCenter();

    public static NewsCenter getInstance() {
        return INSTANCE;
    }

    public NewsChannel getChannel(String channel) {
        return new NewsChannel(channel);
    }
}
