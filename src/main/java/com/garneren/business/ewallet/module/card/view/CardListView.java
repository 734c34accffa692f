/*
 * Callbacks for loading cards. showCards receives bound member cards and bank card entries as
 * separate lists, and toBankCardList in EwalletNavigator chooses between them.
 */
package com.garneren.business.ewallet.module.card.view;

import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.garneren.business.ewallet.card.response.MemberBankCard;

import java.util.List;

public interface CardListView {
    void showLoading(String message);
    void dismissLoading();
    void showCards(List<MemberBankCard> memberCards, List<BankCardInfo> bankCards);
    void onLoadFailed(String code, String message);
}
