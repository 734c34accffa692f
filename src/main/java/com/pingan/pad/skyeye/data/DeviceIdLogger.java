/*
 * Runnable that looks up the device id for the stored context and writes it to the info log, so
 * the lookup can be handed to an executor.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;

final class DeviceIdLogger implements Runnable{
    final Context context;

    DeviceIdLogger(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Logger.info("DeviceId: " + DeviceInfo.getDeviceId(this.context));
    }
}
