/*
 * Bottom-anchored dialog that wraps a PayPasswordView for entering the payment password before a
 * money action. The constructor wires the view's callbacks once. Forgot-password opens the reset
 * route, typed passwords are relayed to whatever listener setPasswordListener installed, and
 * closing or dismissing clears what was typed. Callers chain setAmount, setArrivalText and
 * setActionText to fill the text, install a listener, then call show, which stretches the window
 * across the bottom of the screen.
 */
package com.garneren.business.ewallet.cashflow.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.module.EwalletNavigator.EwalletRouter;
import com.garneren.business.ewallet.display.DensityUtil;
import com.garneren.lib.paypassword.PayPasswordView;

public class PayPasswordDialog extends Dialog {

    private PayPasswordView payView;
    /**
     * The relay in the constructor reads this at input time, so it may be installed any time
     * before the user finishes typing; input that arrives while it is null is dropped.
     */
    private PayPasswordView.OnPasswordInputListener passwordListener;

    public void setPasswordListener(PayPasswordView.OnPasswordInputListener listener) {
        this.passwordListener = listener;
    }

    public PayPasswordDialog(Context context) {
        super(context, R.style.EwalletBottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.ewallet_pay_password, null);
        setContentView(view);
        payView = view.findViewById(R.id.payView);
        payView.setCloseIcon(R.drawable.ewallet_close_icon);
        payView.setForgetPasswordListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EwalletRouter.toPwdForgot(context);
            }
        });
        payView.setInputPasswordListener(new PayPasswordView.OnPasswordInputListener() {
            @Override
            public void onPasswordInput(String password) {
                if (passwordListener != null) {
                    passwordListener.onPasswordInput(password);
                }
            }
        });
        payView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one from the close button, so a dialog
                // shown again starts with an empty password.
                payView.clearPassword();
            }
        });
        payView.setOptionEnabled(false);
        ViewGroup.LayoutParams layoutParams = payView.getLayoutParams();
        // Fixes the pad height at 501 dp, converted to pixels for this device's density.
        layoutParams.height = DensityUtil.dp2px(context, 501.0F);
        payView.setLayoutParams(layoutParams);
    }

    public PayPasswordDialog setAmount(String amount) {
        payView.setAmount(amount);
        return this;
    }

    public PayPasswordDialog setActionText(String actionText) {
        payView.setActionText(actionText);
        return this;
    }

    public PayPasswordDialog setArrivalText(String text) {
        payView.setTipText(text);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The attributes are changed after super.show() so they apply to the window that now
        // exists; the zeroed decor padding lets MATCH_PARENT reach both screen edges.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }
}
