/*
 * Watches global layout passes of the activity's content view and estimates the soft keyboard
 * height as the screen height minus the bottom of the visible window frame. The keyboardVisible
 * flag turns these repeated readings into transitions: shown once when the height first becomes
 * positive, height changed on later positive readings, and hidden once when it drops to zero or
 * below. The constructor registers this object as the layout listener, and detach removes it.
 */
package com.garneren.lib.hybrid.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * 此类用于估算键盘的高度
 */
public class SoftKeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private Context mContext;

    private View contentView;

    private Window window;

    private SoftKeyboardListener listener;

    private boolean keyboardVisible = false;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. If the window, decor
     * view or content view is missing, no layout listener is registered and detach does nothing.
     */
    public SoftKeyboardHelper(Context context) {
        mContext = context;
        window = ((Activity) mContext).getWindow();
        if (window == null) {
            return;
        }

        View decorView = window.getDecorView();
        if (decorView == null) {
            return;
        }

        contentView = decorView.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        // With no listener set the reading is skipped, so keyboardVisible is not updated until one
        // is set.
        if (listener == null) {
            return;
        }
        if (contentView == null) {
            return;
        }
        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);

        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;

        // Example: heightPixels 2000 and a frame bottom of 1200 give 800, reported as shown; a
        // frame bottom of 2000 gives 0, reported as hidden.
        int keyboardHeight = screenHeight - outRect.bottom;

        if (keyboardHeight <= 0) {
            if (keyboardVisible) {
                keyboardVisible = false;
                listener.onKeyboardHidden();
            }
        } else if (keyboardHeight > 0) {
            if (keyboardVisible) {
                listener.onKeyboardHeightChanged(keyboardHeight);
            } else {
                keyboardVisible = true;
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    public void detach() {
        if (contentView == null) {
            return;
        }
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface SoftKeyboardListener {
        void onKeyboardHidden();

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHeightChanged(int keyboardHeight);
    }
}
