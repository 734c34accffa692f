package com.garneren.business.ewallet.openapi;

import android.content.Context;

import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.UserManager;

/**
 * What the web pages call to pay a merchant order with the wallet: the cashier opens for
 * mchOrderNo of merchantNo in the session of token, and callback hears the result (0 paid,
 * 1 waiting, -4 failed).
 */
public class WalletPayApi {

    private static final WalletPayApi INSTANCE = new WalletPayApi();

    public static WalletPayApi getInstance() {
        return INSTANCE;
    }

    public void pay(Context context, String merchantNo, String token, String mchOrderNo, ResultCallback callback) {
        String userId = null;
        UserManager userManager = AppProxy.getInstance().getUserManager();
        if (userManager != null) {
            userId = userManager.getUserId();
        }
        EwalletManager.getInstance().openSession(context, token, userId, mchOrderNo, merchantNo, callback);
    }
}
