/*
 * Subclasses supply only the body, through createBody. onCreateView wraps it in a white, padded
 * vertical layout, with an optional title above and a row of cancel and confirm buttons below.
 * Subclass builders fill the protected fields before the dialog is shown. The button views are
 * kept so a subclass can restyle them after calling super.onCreateView.
 */
package com.garneren.business.ewallet.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.display.DensityUtil;

/**
 * Base of the wallet dialogs: a title, a body and cancel/confirm buttons that report to the
 * listeners; show() and dismiss() may be called again while shown or after closing.
 */
public abstract class WalletDialogFragment extends ShownDialogFragment {

    protected String title;
    protected String cancelText;
    protected String confirmText;
    protected boolean singleButton;
    protected DialogActionListener confirmListener;
    protected DialogCancelListener cancelListener;
    /**
     * Both buttons are assigned in onCreateView and stay null until the view has been created.
     */
    protected TextView confirmButton;
    protected TextView cancelButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(context, 16);
        root.setPadding(padding, padding, padding, padding);
        // A null title leaves the title row out entirely.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(17);
            root.addView(titleView);
        }
        root.addView(createBody(context));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new TextView(context);
        cancelButton.setText(cancelText);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding, padding, padding, padding);
        // GONE takes the cancel button out of the layout, so the confirm button's weight fills the
        // whole row.
        cancelButton.setVisibility(singleButton ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, onNegativeClick runs before onCancel and neither path
                // dismisses, so the listener must close the dialog; without a listener, the dialog
                // just dismisses.
                if (cancelListener != null) {
                    cancelListener.onNegativeClick(WalletDialogFragment.this);
                    cancelListener.onCancel(WalletDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });
        confirmButton = new TextView(context);
        confirmButton.setText(confirmText);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(padding, padding, padding, padding);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm follows the same rule: onPositiveClick runs, then onConfirm, and nothing
                // dismisses the dialog automatically when a listener is set.
                if (confirmListener != null) {
                    confirmListener.onPositiveClick(WalletDialogFragment.this);
                    confirmListener.onConfirm(WalletDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });
        // Zero width with weight 1 on each button splits the row into two equal halves when both
        // buttons are visible.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    protected abstract View createBody(Context context);
}
