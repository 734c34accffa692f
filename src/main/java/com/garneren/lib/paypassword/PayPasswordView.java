/*
 * Builds the pay password panel in code as a vertical white LinearLayout, adding the children top
 * to bottom in constructor order. Digits typed on PwdKeyboardView are echoed to PwdInputView
 * through the PwdBoardListener callbacks, and the finished password goes to the
 * OnPasswordInputListener if one is set. The setters only change the text, icons, visibility and
 * listeners of the child views.
 */
package com.garneren.lib.paypassword;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.keyboard.PwdBoardListener;
import com.garneren.lib.keyboard.PwdInputView;
import com.garneren.lib.keyboard.PwdKeyboardView;

/**
 * The pay password panel: a close button, what is paid ("提现 ¥100.00"), a tip, six password
 * boxes, a forgot-password link and the number keyboard. Six digits are handed to the
 * OnPasswordInputListener.
 */
public class PayPasswordView extends LinearLayout {

    public interface OnPasswordInputListener {
        void onPasswordInput(String password);
    }

    private final ImageView closeView;
    private final TextView actionView;
    private final TextView amountView;
    private final TextView tipView;
    private final PwdInputView inputView;
    private final TextView forgetView;
    private final PwdKeyboardView keyboardView;
    /**
     * May be null or set later. The keyboard callback reads it when input finishes, so a listener
     * set after construction is still used.
     */
    private OnPasswordInputListener inputPasswordListener;
    private int pwdMode;

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of the addView calls below sets the on-screen order: close, action, amount,
        // tip, boxes, forgot link, keyboard.
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        closeView = new ImageView(context);
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        actionView = new TextView(context);
        actionView.setGravity(Gravity.CENTER);
        addView(actionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        amountView = new TextView(context);
        amountView.setGravity(Gravity.CENTER);
        // Size 28 in sp, the default unit of setTextSize, so the amount scales with the user's
        // font setting.
        amountView.setTextSize(28);
        addView(amountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inputView = new PwdInputView(context);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        forgetView = new TextView(context);
        forgetView.setText("忘记密码？");
        // Aligned to the end, which is the right side in left-to-right layouts.
        forgetView.setGravity(Gravity.END);
        addView(forgetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        keyboardView = new PwdKeyboardView(context);
        addView(keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        keyboardView.setPwdBoardListener(new PwdBoardListener() {
            @Override
            public void onPwdInputFinish(String pwd, boolean tooSimple) {
                // With no listener set, a finished password goes nowhere.
                if (inputPasswordListener != null) {
                    inputPasswordListener.onPasswordInput(pwd);
                }
            }

            @Override
            public void onKeyInput(int position, int length) {
                // Input, delete and clear all redraw the boxes from the position and length the
                // keyboard reports, so the boxes follow the keyboard's state.
                inputView.updateInput(position, length);
            }

            @Override
            public void onKeyDelete(int position, int length) {
                inputView.updateInput(position, length);
            }

            @Override
            public void onKeyClear(int position, int length) {
                inputView.updateInput(position, length);
            }
        });
    }

    public void setCloseIcon(int resId) {
        closeView.setImageResource(resId);
    }

    public void setCloseListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setForgetPasswordListener(OnClickListener listener) {
        forgetView.setOnClickListener(listener);
    }

    public void setInputPasswordListener(OnPasswordInputListener listener) {
        this.inputPasswordListener = listener;
    }

    public void clearPassword() {
        // Clears through the keyboard view, since input reaches the boxes only through its
        // callbacks.
        keyboardView.clear();
    }

    /** Whether the forgot-password link is offered. */
    public void setOptionEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the keyboard moves up when the link is hidden.
        forgetView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setAmount(String amount) {
        amountView.setText(amount);
    }

    public void setActionText(String text) {
        actionView.setText(text);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    public void setPwdMode(int mode) {
        this.pwdMode = mode;
    }

    public void setKeyboardVisible(boolean visible) {
        keyboardView.setVisibility(visible ? VISIBLE : GONE);
        // Once the keyboard is hidden, tapping the password boxes brings it back through
        // keyboardView.show().
        if (!visible) {
            inputView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboardView.show();
                }
            });
        }
    }
}
