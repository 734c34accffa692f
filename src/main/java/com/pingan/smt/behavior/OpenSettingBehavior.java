/*
 * Opens the system settings screen and sends nothing back to the page.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.content.Intent;

import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class OpenSettingBehavior implements BehaviorHandler,Serializable {
    @Override
    public void handle(Context context, String data, JsCallback callback, NativeResponse result) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        // Calling startActivity from a non-Activity context may need FLAG_ACTIVITY_NEW_TASK; this
        // intent does not set it.
        context.startActivity(intent);
    }
}
