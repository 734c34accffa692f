/*
 * Process-wide singleton that holds the service environment, which is PRODUCT as shown, and finds
 * the running Application without being handed a Context.
 */
package com.garnonia.pavc.crm.sdk.speech.library.token;

import android.annotation.SuppressLint;
import android.content.Context;

/** Environment and context of the speech library (the running application). */
public class PaicTokenHttp {

    private static final PaicTokenHttp INSTANCE = new PaicTokenHttp();

    private Status status = Status.PRODUCT;

    public static PaicTokenHttp getInstance() {
        return INSTANCE;
    }

    public Status getStatus() {
        return status;
    }

    @SuppressLint("PrivateApi")
    public Context getContext() {
        // Reflectively calls the static ActivityThread.currentApplication(); any reflective
        // failure yields null, which SpfUtil treats as having no context.
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
