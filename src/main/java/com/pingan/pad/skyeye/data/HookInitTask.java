/*
 * Runnable that, when SdkConfig.hookEnabled is set, calls HookManager.hook with the application
 * context and then Unsealer.unseal, logging the milliseconds taken; the run is wrapped in debug
 * lines carrying the thread id.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;

final class HookInitTask implements Runnable{
    final Context context;

    HookInitTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Integer.valueOf(0) returns the cached boxed zero, so every run of this task locks one
        // shared monitor and two runs never overlap.
        synchronized (Integer.valueOf(0)) {
            Logger.debug(new String[]{"application code lock " + Thread.currentThread().getId()});
            if (SdkConfig.hookEnabled) {
                Logger.debug(new String[]{"unseal start ..."});
                final long unSealSt = System.currentTimeMillis();
                HookManager.hook(this.context.getApplicationContext());
                Unsealer.unseal();
                Logger.debug(new String[]{"init hook cost : " + (System.currentTimeMillis() - unSealSt)});
            }
            Logger.debug(new String[]{"application code unlock " + Thread.currentThread().getId()});
        }
    }
}
