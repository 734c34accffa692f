/*
 * Drives the union order step of a card payment. confirmPayment keeps its arguments, then
 * subscribes to BankCardApi.createUnionOrder. On success the view gets the order and a countdown
 * starts. On error the view gets the code and message. fetchCode replays the saved arguments to
 * request a new code.
 */
package com.garneren.business.ewallet.payment.confirm;

import com.garneren.business.ewallet.module.base.presenter.BasePresenter;
import com.garneren.business.ewallet.card.response.UnionOrderResponse;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.callback2.VerifyView;
import com.garneren.lib.net.resp.ErrorConsumer;

import io.reactivex.functions.Consumer;

public class ConfirmPaymentPresenter extends BasePresenter<VerifyView> {

  public void confirmPayment(String cardKey, String unionOrderId, String unionVerifyCode, long paydate) {
    // The arguments are saved before the call, in the index order that fetchCode reads, so even a
    // failed request can be retried.
    lastRequest = new String[]{cardKey, unionOrderId, unionVerifyCode};
    lastPaydate = paydate;
    disposables.add(
        BankCardApi.createUnionOrder(cardKey, unionOrderId, unionVerifyCode, paydate).subscribe(new Consumer() {
          @Override public void accept(Object b) throws Exception {
            // The raw Consumer receives an Object, so the cast assumes the stream emits
            // UnionOrderResponse.
            onPaymentSuccess((UnionOrderResponse) b);
          }

          public void onPaymentSuccess(UnionOrderResponse data) {
            // The view is notified first. The 60 countdown starts next, and the loading indicator
            // is dismissed last.
            setLoading(true);
            getView().onChannelSelected(data);
            startCountDown(60);
            getView().dismissLoading();
          }
        }, new ErrorConsumer() {
          // Runs handleError first, then passes the same code and message to the view, and still
          // dismisses the loading indicator.
          @Override public void onError(String code, String msg) {
            handleError(code, msg);
            getView().onPayResult(code, msg);
            getView().dismissLoading();
          }
        })
    );
  }

  /**
   * Null until the first confirmPayment call, which is why fetchCode checks for it.
   */
  private String[] lastRequest;
  private long lastPaydate;

  /**
   * Asks for a new SMS code: the last union order request is made again. Nothing happens before one.
   */
  public void fetchCode() {
    if (lastRequest != null) {
      confirmPayment(lastRequest[0], lastRequest[1], lastRequest[2], lastPaydate);
    }
  }
}
