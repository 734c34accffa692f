/*
 * View callbacks: success delivers a BalanceResponse named isOldUser, and failure delivers an
 * error code and message.
 */
package com.garneren.business.ewallet.logout.view;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.home.network.BalanceResponse;

public interface LogoutView extends BaseView {

    void onSuccess(BalanceResponse isOldUser);

    void onFailure(String errorCode, String errorMsg);
}
