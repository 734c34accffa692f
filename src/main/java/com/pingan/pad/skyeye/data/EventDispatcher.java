/*
 * Lazily starts one background HandlerThread and returns its Handler; on that thread, messages
 * with what 102 that carry an EventRecord are added to Submitter's pending list, and all other
 * messages are ignored.
 */
package com.pingan.pad.skyeye.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** Event thread: message 102 hands an EventRecord to the Submitter's queue. */
final class EventDispatcher {
    private static Handler handler;

    /**
     * synchronized so concurrent first calls start only one thread.
     */
    static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("SkyEyeEventThread");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 102 && msg.obj instanceof SkyEyeSdk.EventRecord) {
                        Submitter.getInstance().add((SkyEyeSdk.EventRecord) msg.obj);
                    }
                }
            };
        }
        return handler;
    }
}
