/*
 * Exposes a payment detail form as string fields with getters and setters; the amount is a long,
 * and amount and status have getters only. Four methods act on the whole form: clearInput,
 * resetForm, setLoading and setRetryCount. Unlike the other views here, it extends no base view.
 */
package com.garneren.business.ewallet.callback2;

public interface PaymentDetailView {
    void setOrderId(String orderId);

    String getOrderId();

    void clearInput();

    String getPayType();

    String getMerchantName();

    long getAmount();

    String getStatus();

    String getTitle();

    String getCardNumber();

    String getTime();

    String getChannel();

    void resetForm();

    void setLoading(boolean isLoading);

    void setRetryCount(int count);

    void setTitle(String title);

    void setCardNumber(String cardNumber);

    void setTime(String time);

    void setChannel(String channel);

    void setMerchantName(String merchantName);

    void setPayType(String payType);
}
