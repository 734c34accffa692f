/*
 * A WalletDialogFragment whose body is a single centered text. The builder sets the text, its line
 * limit, and the sizes and colors of the text and both buttons; onCreateView applies the button
 * styling after the base class has made the buttons. The builder has no title setter, so these
 * dialogs have no title row. Listeners and the single-button flag go straight into the base class
 * fields.
 */
package com.garneren.business.ewallet.widget.dialog.confirm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.business.ewallet.widget.dialog.DialogActionListener;
import com.garneren.business.ewallet.widget.dialog.DialogCancelListener;
import com.garneren.business.ewallet.widget.dialog.WalletDialogFragment;

/**
 * A message with one or two buttons, built with ConfirmDialogBuilder.
 */
public class ConfirmDialogFragment extends WalletDialogFragment {

    private String content;
    /**
     * Integer.MAX_VALUE means there is no line limit unless setContentMaxLines lowers it.
     */
    private int contentMaxLines = Integer.MAX_VALUE;
    /**
     * Text sizes go to TextView.setTextSize(float), which reads them as sp; colors are ARGB ints.
     */
    private float contentTextSize = 15;
    private int contentTextColor = Color.DKGRAY;
    private float confirmTextSize = 18;
    private int confirmTextColor = Color.DKGRAY;
    private float cancelTextSize = 18;
    private int cancelTextColor = Color.GRAY;

    @Override
    protected View createBody(Context context) {
        // Built anew on each view creation from the current field values.
        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setMaxLines(contentMaxLines);
        contentView.setTextSize(contentTextSize);
        contentView.setTextColor(contentTextColor);
        contentView.setGravity(Gravity.CENTER);
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView must run first, because it creates confirmButton and cancelButton;
        // styling them before that call would reach null fields.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        confirmButton.setTextSize(confirmTextSize);
        confirmButton.setTextColor(confirmTextColor);
        cancelButton.setTextSize(cancelTextSize);
        cancelButton.setTextColor(cancelTextColor);
        return root;
    }

    /**
     * Returns the text the builder set, whether or not the dialog has been shown.
     */
    public String getContent() {
        return content;
    }

    /**
     * Works on one instance created with the builder. The setters for inherited fields (button
     * texts, single button, listeners) write to WalletDialogFragment's protected fields, and
     * build() returns that same instance.
     */
    public static class ConfirmDialogBuilder {

        private final ConfirmDialogFragment dialog = new ConfirmDialogFragment();

        public ConfirmDialogBuilder setContent(String content) {
            dialog.content = content;
            return this;
        }

        public ConfirmDialogBuilder setContentMaxLines(int lines) {
            dialog.contentMaxLines = lines;
            return this;
        }

        public ConfirmDialogBuilder setContentTextSize(float size) {
            dialog.contentTextSize = size;
            return this;
        }

        public ConfirmDialogBuilder setContentTextColor(int color) {
            dialog.contentTextColor = color;
            return this;
        }

        public ConfirmDialogBuilder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public ConfirmDialogBuilder setConfirmTextSize(float size) {
            dialog.confirmTextSize = size;
            return this;
        }

        public ConfirmDialogBuilder setConfirmTextColor(int color) {
            dialog.confirmTextColor = color;
            return this;
        }

        public ConfirmDialogBuilder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public ConfirmDialogBuilder setCancelTextSize(float size) {
            dialog.cancelTextSize = size;
            return this;
        }

        public ConfirmDialogBuilder setCancelTextColor(int color) {
            dialog.cancelTextColor = color;
            return this;
        }

        /**
         * True hides the cancel button, so the confirm button spans the row.
         */
        public ConfirmDialogBuilder setSingleButton(boolean single) {
            dialog.singleButton = single;
            return this;
        }

        public ConfirmDialogBuilder setOnConfirmListener(DialogActionListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setOnCancelListener(DialogCancelListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public ConfirmDialogFragment build() {
            return dialog;
        }
    }
}
