/*
 * Shows a title-less dialog with a message and cancel and confirm buttons, whose texts and colours
 * can be set after construction. Either button dismisses the dialog and then calls the matching
 * method of the one optional listener. With no listener set, a tap only closes the dialog.
 */
package com.garneren.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garneren.lib.widget.R;

/** Question with a cancel and a confirm button; either button closes the dialog. */
public class ConfirmDialog extends Dialog {

    public interface OnSelectListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;
    private OnSelectListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_dialog_confirm);
        contentView = findViewById(R.id.widget_dialog_content);
        cancelView = findViewById(R.id.widget_dialog_cancel);
        confirmView = findViewById(R.id.widget_dialog_confirm);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so it closes even when no
                // listener is set.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /**
     * Takes a colour resource id, not an ARGB value: ContextCompat.getColor resolves it, and a raw
     * colour int that is not a resource id throws Resources.NotFoundException.
     */
    public void setCancelTextColor(int colorRes) {
        cancelView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setConfirmTextColor(int colorRes) {
        confirmView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
