package com.pingan.papush.base;

/** Handed to a {@link PushChannel} when it starts; kept by the channel. */
public interface PushCallback {
}
