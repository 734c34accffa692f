package com.pingan.papush.base;

import android.content.Context;

/** Handed to a {@link PushChannel} when it starts; the channel's receiver reports to it. */
public interface PushCallback {

    /** The channel's push service gave this device its registration id. */
    void onRegister(String channel, String regId);

    /** A message arrived, as the JSON the channel built from it. */
    void onMessage(Context context, String channel, String json);
}
