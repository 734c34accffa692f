/*
 * A FrameLayout that switches among a centered ProgressBar, a full-size error TextView and a
 * caller-supplied content view. The constructor adds the spinner and error text as its own
 * children and hides both. The content view is only kept as a reference through setContentView and
 * is never added here, so the caller has to place it in the layout. Each public show call goes
 * through show, which makes the one chosen view VISIBLE and sets the others GONE.
 */
package com.garneren.business.ewallet.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garneren.business.ewallet.R;

/**
 * Shows either a spinner, an error to tap for a retry, or the content view it is given.
 */
public class StatusView extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView errorView;
    private View contentView;
    private TryListener tryListener;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        errorView = new TextView(context);
        errorView.setText(R.string.ewallet_toast_network_error_and_retry);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setTryListener has been called does nothing.
                if (tryListener != null) {
                    tryListener.onTry();
                }
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both overlays start GONE, so until a show call the frame displays only whatever other
        // children it has.
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public void setTryListener(TryListener listener) {
        tryListener = listener;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(contentView);
    }

    /**
     * Views are compared by identity. For example, if showContent runs before setContentView,
     * shown is null, so the spinner and the error both hide and nothing becomes visible.
     */
    private void show(View shown) {
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        errorView.setVisibility(shown == errorView ? VISIBLE : GONE);
        // The content view is optional; when it is null it is skipped rather than touched.
        if (contentView != null) {
            contentView.setVisibility(shown == contentView ? VISIBLE : GONE);
        }
    }
}
