/*
 * Static entry points that open wallet screens, grouped into nested classes by area. Most methods
 * build a Bundle under fixed keys and hand it to the private start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity; each target page has to read those
 * same keys. openWebPage goes through the shared router instead. A few methods do other work:
 * toBankCardList loads the cards and then picks a page, logout calls the server and posts a
 * LogoutEvent, toPwdForgot only writes a log line, and toPwdModifySuccess only shows a toast.
 * AccountCache supplies the user name, id and member number, and PhoneNavigator writes the phone
 * into it.
 */
package com.garneren.business.ewallet.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.bankcard.view.AddCardActivity;
import com.garneren.business.ewallet.bankcard.view.BankCardDetailActivity;
import com.garneren.business.ewallet.bankcard.view.CardVerifyActivity;
import com.garneren.business.ewallet.bill.BillListActivity;
import com.garneren.business.ewallet.business.account.activity.CertificationActivity;
import com.garneren.business.ewallet.business.cashflow.model.response.WithdrawResult;
import com.garneren.business.ewallet.card.presenter.CardListPresenter;
import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.cashflow.ui.RechargeActivity;
import com.garneren.business.ewallet.cashflow.ui.RechargeSuccessActivity;
import com.garneren.business.ewallet.cashflow.ui.WithdrawActivity;
import com.garneren.business.ewallet.common.event.EventBus;
import com.garneren.business.ewallet.common.event.LogoutEvent;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.logout.api.validinfo.MemberValidInfo;
import com.garneren.business.ewallet.logout.repository.MemberRepository;
import com.garneren.business.ewallet.logout.ui.LogoutDisableActivity;
import com.garneren.business.ewallet.logout.ui.LogoutEnableActivity;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.module.card.model.BankCardItem;
import com.garneren.business.ewallet.module.card.view.CardListView;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.ewallet.pay.result.PayResultFailedActivity;
import com.garneren.business.ewallet.pay.result.PayResultSuccessActivity;
import com.garneren.business.ewallet.paysettings.PayManageActivity;
import com.garneren.business.ewallet.paysettings.PayPwdModifyActivity;
import com.garneren.lib.net.resp.ErrorConsumer;
import com.garneren.lib.net.resp.VoidObject;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.widget.toast.util.ToastUtils;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Where each wallet page leads. Pages the wallet does not have (bill list, phone or card
 * verification, password reset) are only logged.
 */
public class EwalletNavigator {

    /**
     * The url is handed to the router unchanged; only the title travels in the bundle, under
     * "title".
     */
    public static void openWebPage(Activity activity, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        RouterManager.getInstance().navigate(activity, url, bundle);
    }

    /**
     * extras may be null, in which case the intent carries no extras.
     */
    private static void start(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Android rejects an activity start from a non-Activity context, such as an Application
        // context passed to RechargeNavigator.open, unless the intent asks for a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static class RechargeNavigator {

        /** Opens the cashier for the merchant order orderNo of merchantNo, paid by memberNo. */
        public static void open(Context context, String memberNo, String token, String orderNo, String merchantNo) {
            start(context, PayResultActivity.class,
                    PayResultActivity.payArguments(memberNo, token, orderNo, merchantNo));
        }

        /** Opens the cashier to put amount (fen) into the wallet of userId. */
        public static void recharge(Activity activity, String userId, String accountId, long amount) {
            start(activity, PayResultActivity.class,
                    PayResultActivity.rechargeArguments(userId, accountId, amount));
        }

        /**
         * Delegates to showResult, so a bill detail gets the same page choice.
         */
        public static void showBillDetail(Activity activity, BillDetail bill) {
            showResult(activity, bill);
        }

        /** A payment's result page (detailVisible), or a recharge's. */
        public static void showResult(Activity activity, BillDetail bill) {
            // For example, showWithdrawResult sets detailVisible to false, so a withdrawal lands
            // on RechargeSuccessActivity, while a bill with detailVisible true opens
            // PayResultSuccessActivity. bill must be non-null because its field is read here.
            start(activity, bill.detailVisible ? PayResultSuccessActivity.class : RechargeSuccessActivity.class,
                    billArguments(bill));
        }

        /**
         * Always opens the failure page, whatever the bill's status is.
         */
        public static void showOrderStatus(Activity activity, BillDetail bill) {
            showError(activity, bill);
        }

        public static void showError(Activity activity, BillDetail bill) {
            start(activity, PayResultFailedActivity.class, billArguments(bill));
        }

        /**
         * The whole BillDetail goes in serialized under "queryOrderResp"; any page that reads the
         * bill has to use that key.
         */
        private static Bundle billArguments(BillDetail bill) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("queryOrderResp", bill);
            return bundle;
        }
    }

    public static class CertificationNavigator {

        /**
         * Opens the add card page with the cached user name under "name"; a name that was never
         * set goes in as null.
         */
        public static void goNext(Activity activity) {
            Bundle bundle = new Bundle();
            bundle.putString("name", AccountCache.getInstance().getUserName());
            start(activity, AddCardActivity.class, bundle);
        }

        public static void toRecharge(FragmentActivity activity) {
            start(activity, RechargeActivity.class, null);
        }

        public static void toWithdraw(FragmentActivity activity, BalanceResponse balance) {
            // Passes notifyOnSuccess as false, so this route never posts a LogoutEvent after a
            // withdrawal.
            navigateToCertification(activity, balance, false);
        }

        /** The withdraw page; with notifyOnSuccess a finished withdrawal also posts a LogoutEvent. */
        public static void navigateToCertification(Activity activity, BalanceResponse balance, boolean notifyOnSuccess) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("balance", balance);
            // The withdraw page receives the flag under "flag_tag" and the balance serialized
            // under "balance".
            bundle.putBoolean("flag_tag", notifyOnSuccess);
            start(activity, WithdrawActivity.class, bundle);
        }

        /**
         * Builds a BillDetail from the withdraw result so the shared result pages can show it.
         * tradeType "WITHDRAW" marks it, and a fixed wallet label fills the merchant name.
         */
        public static void showWithdrawResult(Activity activity, WithdrawResult result) {
            BillDetail bill = new BillDetail();
            bill.tradeType = "WITHDRAW";
            bill.orderNo = result.orderNo;
            bill.status = result.status;
            bill.amount = result.amount;
            bill.merchantName = "我的钱包";
            bill.detailVisible = false;
            RechargeNavigator.showResult(activity, bill);
        }
    }

    public static class PhoneNavigator {

        public static void start(Activity activity, String phone) {
            // Writes the phone into the shared AccountCache before leaving, so later pages can
            // read it back from there; the same number also goes into the extras under
            // "bindCardNo".
            AccountCache.getInstance().setPhone(phone);
            Bundle bundle = new Bundle();
            bundle.putString("name", AccountCache.getInstance().getUserName());
            bundle.putString("bindCardNo", phone);
            // Qualified because this class's own start method hides the outer start, so an
            // unqualified call with three arguments would not compile.
            EwalletNavigator.start(activity, CertificationActivity.class, bundle);
        }
    }

    public static class BankCardNavigator {

        public static void addBankCard(Activity activity) {
            // No extras, so unlike CertificationNavigator.goNext no name is prefilled.
            start(activity, AddCardActivity.class, null);
        }

        /** The member's cards from the server: the card's detail page, or adding one when there is none. */
        public static void toBankCardList(final FragmentActivity activity) {
            CardListPresenter presenter = new CardListPresenter();
            // A one-off view receives the result. Its loading callbacks do nothing, so no progress
            // is shown while the list loads.
            presenter.attachView(new CardListView() {
                @Override
                public void showLoading(String message) {
                }

                @Override
                public void dismissLoading() {
                }

                @Override
                public void showCards(List<MemberBankCard> memberCards, List<BankCardInfo> bankCards) {
                    // Picks the first bound member card, else the first entry of the second list,
                    // else the add card page. For example, no member cards and two bank cards open
                    // the first bank card's detail. Both lists must be non-null.
                    if (!memberCards.isEmpty()) {
                        showCardDetail(activity, memberCards.get(0));
                    } else if (!bankCards.isEmpty()) {
                        showCardDetail(activity, bankCards.get(0));
                    } else {
                        addBankCard(activity);
                    }
                }

                @Override
                public void onLoadFailed(String code, String message) {
                    // Only the message is shown; the code is dropped and no page opens.
                    ToastUtils.showToast(message);
                }
            });
            // The list is requested for the session user id, and the result arrives on the view
            // above.
            presenter.loadCardList(AccountCache.getInstance().getUserId());
        }

        public static void showCardDetail(Activity activity, BankCardItem card) {
            Bundle bundle = new Bundle();
            // The card goes serialized under "bankCard_info"; the BankCardItem interface extends
            // Serializable, so every implementation can be stored this way.
            bundle.putSerializable("bankCard_info", card);
            start(activity, BankCardDetailActivity.class, bundle);
        }

        public static void openCardVerify(Activity activity, String cardNo, String phone, boolean openSecondCard) {
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", cardNo);
            bundle.putString("phone", phone);
            start(activity, CardVerifyActivity.class, bundle);
        }
    }

    public static class BillNavigator {

        public static void toBillList(Activity activity, String memberNo) {
            Bundle bundle = new Bundle();
            bundle.putString("memberNo", memberNo);
            start(activity, BillListActivity.class, bundle);
        }
    }

    public static class EwalletRouter {

        public static void toSetting(Activity activity) {
            start(activity, PayManageActivity.class, null);
        }

        public static void toPwdModify(Activity activity) {
            start(activity, PayPwdModifyActivity.class, null);
        }

        public static void toPwdForgot(Context context) {
            // Opens nothing; the call only writes a log line.
            LogUtil.info("password reset page not available");
        }

        public static void toPwdModifySuccess(Activity activity) {
            // No navigation happens here: success is reported as an icon toast with a fixed
            // message.
            ToastUtils.showIconToast(R.drawable.ewallet_toast_success, "支付密码修改成功");
        }
    }

    public static class LogoutNavigator {

        public static void toLogout(Activity activity) {
            start(activity, LogoutEnableActivity.class, null);
        }

        public static void toLogoutDenied(Activity activity, MemberValidInfo info) {
            Bundle bundle = new Bundle();
            // The member's validity info goes in serialized under "member_valid_info".
            bundle.putSerializable("member_valid_info", info);
            start(activity, LogoutDisableActivity.class, bundle);
        }

        /** Cancels the wallet account; once the server agrees every wallet page is told. */
        public static void logout(final Context context) {
            // Nothing changes locally until the server answers. The member number is read from
            // AccountCache at call time.
            MemberRepository.resetMember(AccountCache.getInstance().getMemberNo(), "0")
                    .subscribe(new Consumer<VoidObject>() {
                        @Override
                        public void accept(VoidObject result) {
                            // The LogoutEvent is posted first, then the calling Activity finishes;
                            // with a non-Activity context nothing is finished.
                            EventBus.getInstance().post(new LogoutEvent());
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void onError(String code, String msg) {
                            // On failure only a toast with the server message appears; no event is
                            // posted and the page stays open.
                            ToastUtils.showToast(msg);
                        }
                    });
        }
    }
}
