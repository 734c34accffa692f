/*
 * Builds a Toast in a fluent chain: with stores the context, the text, icon and duration calls
 * fill fields, and create turns them into a Toast without showing it. An icon resource of 0
 * selects the plain system toast, and any other value selects the inflated icon layout.
 */
package com.garneren.lib.widget.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garneren.lib.widget.R;

/** Toast builder: a text, optionally with an icon above it (then shown in the middle). */
public class PascToast {

    private final Context context;
    private CharSequence text;
    private int iconRes;
    private int duration = Toast.LENGTH_SHORT;

    private PascToast(Context context) {
        // Keeps the application context when there is one, so the Toast does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PascToast with(Context context) {
        return new PascToast(context);
    }

    public PascToast text(CharSequence text) {
        this.text = text;
        return this;
    }

    public PascToast icon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PascToast duration(int duration) {
        this.duration = duration;
        return this;
    }

    public Toast create() {
        if (iconRes == 0) {
            return Toast.makeText(context, text, duration);
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_toast_icon, null);
        ((ImageView) view.findViewById(R.id.widget_toast_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.widget_toast_text)).setText(text);
        toast.setView(view);
        toast.setDuration(duration);
        // Only the icon layout is centred; the plain toast keeps the system position.
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        return toast;
    }
}
