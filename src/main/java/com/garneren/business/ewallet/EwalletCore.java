/*
 * Forwards the lifecycle of wallet pages to the event listener that EwalletManager holds. setup
 * registers one set of Application lifecycle callbacks. On start, resume, pause and stop,
 * walletListener decides whether to forward the event. Start and stop pass the class's simple
 * name, while resume and pause pass the activity itself.
 */
package com.garneren.business.ewallet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garneren.business.ewallet.callback.OnEventListener;
import com.garneren.business.ewallet.pay.EwalletManager;

/**
 * Follows the pages of the host application so the host's OnEventListener hears when wallet pages
 * start, resume, pause and stop.
 */
public class EwalletCore {

    /**
     * Built eagerly, so every getInstance call shares one application field.
     */
    private static final EwalletCore INSTANCE = new EwalletCore();

    private Application application;

    public static EwalletCore getInstance() {
        return INSTANCE;
    }

    public void setup(Application app) {
        // Only the first setup call registers callbacks. Later calls return here even when given
        // another Application, so this class never registers twice.
        if (application != null) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                OnEventListener listener = walletListener(activity);
                if (listener != null) {
                    listener.onStart(activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                OnEventListener listener = walletListener(activity);
                if (listener != null) {
                    listener.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                OnEventListener listener = walletListener(activity);
                if (listener != null) {
                    listener.onPause(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                OnEventListener listener = walletListener(activity);
                if (listener != null) {
                    listener.onStop(activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static OnEventListener walletListener(Activity activity) {
        // The trailing dot keeps sibling packages out:
        // com.garneren.business.ewallet.bill.BillListActivity passes, while a class in
        // com.garneren.business.ewalletx does not.
        if (!activity.getClass().getName().startsWith("com.garneren.business.ewallet.")) {
            return null;
        }
        // The listener is looked up on each callback, so one set after setup is still used, and a
        // null one silences the events.
        return EwalletManager.getInstance().getEventListener();
    }
}
