/*
 * Wraps a Dialog showing a loading layout with a message TextView. The constructor flag chooses
 * whether a spinning progress bar or a static icon is visible. Callers construct, optionally set a
 * message, then call show and later dismiss.
 */
package com.garneren.business.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneren.business.mine.R;

public class LoadingDialog {

    private Context context;
    private Dialog dialog;
    TextView textView;
    View rootLayout;
    ProgressBar progressBar;
    ImageView iconView;

    public LoadingDialog(Context context, boolean hasProgress) {
        this.context = context;
        dialog = new Dialog(context, R.style.common_loading_dialog);
        dialog.setContentView(R.layout.mine_layout_icon_loading);
        textView = (TextView) dialog.findViewById(R.id.common_dialog_loading_textview);
        rootLayout = dialog.findViewById(R.id.common_dialog_loading_relativelayout);
        progressBar = (ProgressBar) dialog.findViewById(R.id.common_dialog_loading_progressbar);
        iconView = (ImageView) dialog.findViewById(R.id.common_dialog_icon);
        // INVISIBLE rather than GONE keeps the hidden view's space, so the layout has the same
        // size in both modes.
        progressBar.setVisibility(hasProgress ? View.VISIBLE : View.INVISIBLE);
        iconView.setVisibility(hasProgress ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The int is passed to TextView.setText(int), so it must be a string resource id.
     */
    public void setMessage(int responseCode) {
        if (textView != null) {
            textView.setText(responseCode);
        }
    }

    public void show() {
        // The isShowing check turns repeated show calls into no-ops.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
