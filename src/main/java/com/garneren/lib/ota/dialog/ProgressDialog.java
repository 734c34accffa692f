/*
 * Shows progress in an Android dialog that can also show a retry button. The constructor picks one
 * of two layouts by style: style 1 gets a bar with number and percent texts and a max of 100, and
 * any other style gets only the bar and title. setProgress moves the bar and, for style 1,
 * rewrites both texts. showRetryButton reveals the button, and a click on it calls the
 * CancelListener's onRetryClicked and hides the button again.
 */
package com.garneren.lib.ota.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneren.lib.ota.R;

public class ProgressDialog extends Dialog implements ProgressController {

    // 1 为横向进度条样式
    private int progressStyle = 1;
    private ProgressBar progressBar;
    private TextView progressNumberText;
    private TextView progressPercentText;
    private TextView tv_title;
    private View retryButton;

    private int maxProgress = 100;
    private int progress = 0;

    private CancelListener cancelListener;

    Context mContext;

    public ProgressDialog(Context context) {
        this(context, 1);
    }

    public ProgressDialog(Context context, int progressStyle) {
        super(context, R.style.otaUpdateDialog);
        this.progressStyle = progressStyle;
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The style counts only here, because the layout and views are chosen once. A later
        // setProgressStyle only changes whether setProgress writes the texts, and for any style
        // but 1 those two text views stay null.
        if (this.progressStyle == 1){
            View root = inflater.inflate(R.layout.ota_apk_horizontal_progress_v2, null);
            progressBar = (ProgressBar) root.findViewById(R.id.progress);
            progressNumberText = (TextView) root.findViewById(R.id.progress_number);
            progressPercentText = (TextView) root.findViewById(R.id.progress_percent);
            tv_title = (TextView) root.findViewById(R.id.tv_title);
            retryButton = root.findViewById(R.id.btn_retry);
            retryButton.setVisibility(View.GONE);
            progressBar.setMax(maxProgress);
            setContentView(root);
        } else {
            View root = inflater.inflate(R.layout.ota_apk_common_progress_v2, null);
            progressBar = (ProgressBar) root.findViewById(R.id.progress);
            tv_title = (TextView) root.findViewById(R.id.tv_title);
            retryButton = root.findViewById(R.id.btn_retry);
            retryButton.setVisibility(View.GONE);
            setContentView(root);
        }
        // A click notifies the listener first and then hides the button, so the button shows again
        // only after another showRetryButton call.
        if (retryButton != null){
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelListener != null){
                        cancelListener.onRetryClicked();
                    }
                    retryButton.setVisibility(View.GONE);
                }
            });
        }
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    /**
     * Sets the title text view, and does nothing if the chosen layout has none.
     */
    public void setMessage(CharSequence message) {
        if (tv_title != null) {
            tv_title.setText(message);
        }
    }

    public void setIndeterminate(boolean indeterminate) {

    }

    @Override
    public void setProgress(int value) {
        this.progress = value;
        if (progressBar != null) {
            progressBar.setProgress(this.progress);
        }
        // The value goes into both texts unchanged: with the max of 100 set in the constructor,
        // setProgress(42) shows "42%" and "42/100".
        if (progressStyle == 1) {
            final int progress = progressBar.getMax();
            if (progressPercentText != null) {
                final String format = value + "%";
                progressPercentText.setText(format);
            }
            if (progressNumberText != null) {
                final String format = value + "/" + progress;
                progressNumberText.setText(format);
            }
        }
    }

    @Override
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void showRetryButton() {

        if (retryButton != null){
            retryButton.setVisibility(View.VISIBLE);
        }

    }
}
