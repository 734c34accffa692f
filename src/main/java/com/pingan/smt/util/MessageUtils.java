package com.pingan.smt.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public class MessageUtils {

    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
