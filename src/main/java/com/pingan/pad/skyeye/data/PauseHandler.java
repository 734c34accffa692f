/*
 * Handles the SDK's pause messages on the looper it is built with: what 1 marks the SDK paused and
 * submits through Submitter with true, what 2 runs SkyEyeSdk.handleAppBackground, and what 3
 * stores the current time as last active and posts itself again after 2 seconds, repeating until
 * message 3 is removed. Other what values are ignored.
 */
package com.pingan.pad.skyeye.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PauseHandler extends Handler {
    PauseHandler(final Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                SkyEyeSdk.paused = true;
                Logger.debug(new String[]{"pauseHandler -> submitWithSyncLock "});
                Submitter.getInstance().submit(true);
                return;
            }
            case 2: {
                Logger.debug(new String[]{"pauseHandler -> PAGE_END "});
                SkyEyeSdk.handleAppBackground();
                return;
            }
            case 3: {
                Prefs.setLastActive(System.currentTimeMillis());
                SkyEyeSdk.pauseHandler.sendEmptyMessageDelayed(3, 2000L);
                return;
            }
        }
    }
}
