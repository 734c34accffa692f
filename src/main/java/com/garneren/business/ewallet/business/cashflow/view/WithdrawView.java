/*
 * Calls a withdraw presenter makes to its page. The preview, the bank cards and the withdrawal
 * each have a success method and a failure method that carries the error code and message. The
 * balance has only a success method.
 */
package com.garneren.business.ewallet.business.cashflow.view;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawPreviewResp;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawResult;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.home.network.BalanceResponse;

import java.util.List;

public interface WithdrawView extends BaseView {
    void onPreviewLoaded(long amount, WithdrawPreviewResp resp);
    void onPreviewFailed(String errorCode, String errorMsg);
    void onBankCardsLoaded(List<MemberBankCard> bankCards);
    void onBankCardsFailed(String errorCode, String errorMsg);
    void onWithdrawSuccess(WithdrawResult result, long amount);
    void onWithdrawFailed(String errorCode, String errorMsg);
    void onBalanceLoaded(BalanceResponse balance);
}
