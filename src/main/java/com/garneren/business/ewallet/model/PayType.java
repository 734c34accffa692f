/*
 * Gson builds this pay option inside PayContext. Its two methods map payType to a display label
 * and an icon. Both compare payType ignoring letter case, and both return a fallback for null or
 * unknown types.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.common.util.StringUtils;

public class PayType {

  @SerializedName("payType") public String payType;

  @SerializedName("payTypeName") public String payTypeName;

  @SerializedName("icon") public String icon;

  @SerializedName("bankName") public String bankName;

  @SerializedName("bankAcctNo") public String bankAcctNo;

  @SerializedName("bindMobile") public String bindMobile;

  /**
   * A public flag from the response. Nothing in this class reads it.
   */
  @SerializedName("disable") public boolean disable;

  @SerializedName("discountContext") public DiscountContext discountContext;

  /**
   * Smallest-unit integer, formatted with two decimals only for the BALANCE label.
   */
  @SerializedName("balance") public long balance;

  /**
   * Card key. ConfirmPaymentPresenter.confirmPayment sends it when creating a union order.
   */
  @SerializedName("cardKey") public String cardKey;

  /**
   * BALANCE appends the formatted balance to payTypeName. UNIONQUICKPAY shows bankName and the
   * last four characters of bankAcctNo, as given by StringUtils.getLastChars. Any other type
   * returns payTypeName as is, even when it is null.
   */
  public String getDisplayName() {
    if ("BALANCE".equalsIgnoreCase(payType)) {
      return payTypeName + " ( 余额¥" + StringUtils.formatAmount(balance, 2) + " ) ";
    } else if ("UNIONQUICKPAY".equalsIgnoreCase(payType)) {
      return bankName + " (" + StringUtils.getLastChars(bankAcctNo, 4) + ")";
    }
    return payTypeName;
  }

  /**
   * A null payType makes every equalsIgnoreCase false, so it falls through to the default icon.
   */
  public int getIconRes() {
    if ("BALANCE".equalsIgnoreCase(payType)) {
      return R.drawable.ewallet_balance_type_icon;
    } else if ("UNIONQUICKPAY".equalsIgnoreCase(payType)) {
      return R.drawable.ewallet_ic_no_bank_card;
    } else if ("WECHAT".equalsIgnoreCase(payType)) {
      return R.drawable.ewallet_wechat_type_icon;
    } else if ("ALIPAY".equalsIgnoreCase(payType)) {
      return R.drawable.ewallet_ali_type_icon;
    } else if ("SELECT_MORE".equalsIgnoreCase(payType)) {
      return R.drawable.ewallet_more_select_icon;
    }
    return R.drawable.ewallet_ic_pay_type_default;
  }
}
