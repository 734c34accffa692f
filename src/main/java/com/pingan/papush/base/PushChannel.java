package com.pingan.papush.base;

import android.content.Context;

/** One vendor push channel: whether the device supports it, and starting it. */
public abstract class PushChannel {

    /** Log tag of the channel. */
    public final String tag;
    /** Name of the channel (its tag). */
    public final String channelName;
    public PushCallback callback;

    protected PushChannel(String channelTag) {
        this.tag = "PaPush-" + channelTag;
        this.channelName = channelTag;
    }

    public abstract boolean isEnabled(Context context);

    public abstract void start(Context context, PushCallback callback);
}
