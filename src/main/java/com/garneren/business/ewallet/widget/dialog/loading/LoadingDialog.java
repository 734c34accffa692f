/*
 * The builder copies its message into a new dialog on each build(). onCreateView makes a spinner
 * above a message line, then applies the stored message through setMessage. Later calls to
 * setMessage change the text on a dialog that is already shown.
 */
package com.garneren.business.ewallet.widget.dialog.loading;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneren.business.ewallet.widget.dialog.ShownDialogFragment;

/**
 * A spinner with an optional message, shown while a wallet request runs.
 */
public class LoadingDialog extends ShownDialogFragment {

    private String message;
    /**
     * Null until onCreateView runs; until then, setMessage only stores the text.
     */
    private TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(inflater.getContext()));
        messageView = new TextView(inflater.getContext());
        root.addView(messageView);
        setMessage(message);
        return root;
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the line and leaves only the spinner; any other text
            // shows it.
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static class Builder {

        private String message;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Unlike the other builders, each build() returns a fresh dialog.
         */
        public LoadingDialog build() {
            LoadingDialog dialog = new LoadingDialog();
            dialog.message = message;
            return dialog;
        }
    }
}
