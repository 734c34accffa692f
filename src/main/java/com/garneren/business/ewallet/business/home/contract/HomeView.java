/*
 * Home page contract: the loaded balance on success, or an error code and message.
 */
package com.garneren.business.ewallet.business.home.contract;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.home.network.BalanceResponse;

public interface HomeView extends BaseView {
    void onSuccess(BalanceResponse balance);
    void onFailure(String code, String msg);
}
