/*
 * Shows a long, centered toast whose view is inflated from a custom layout, with the message
 * placed in that layout's text view.
 */
package com.privatra.pay.e;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privatra.pay.sdk.R;

public class ToastHelper {
    /**
     * Created when the class loads, so this no-argument Handler binds to the looper of whichever
     * thread first uses the class.
     */
    private static Handler mHandler = new Handler();

    private static Runnable emptyRunnable= new Runnable() {
        @Override
        public void run() {

        }
    };



    public void showToast(Context context, String message) {
        View contentView = View.inflate(context, R.layout.pay_view_toast, null);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
        textView.setText(message);
        Toast toast = new Toast(context);
        int length = Toast.LENGTH_LONG;
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(length);
        toast.setView(contentView);
        toast.show();
    }
}
