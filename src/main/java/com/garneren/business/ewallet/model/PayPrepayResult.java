/*
 * Gson fills this prepay result, and it holds several channel shapes side by side. One group of
 * string fields carries app payment parameters. Each further channel has its own response field,
 * and only the fields for the chosen channel are expected to be set.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;

public class PayPrepayResult {

  @SerializedName("rechargeOrderNo") public String rechargeOrderNo;

  @SerializedName("returnValue") public String returnValue;

  /**
   * Every parameter in this group, timestamp included, is kept as the string received, so it can
   * be passed on without conversion.
   */
  @SerializedName("appid") public String appid;
  @SerializedName("partnerid") public String partnerid;
  @SerializedName("prepayid") public String prepayid;
  @SerializedName("noncestr") public String noncestr;
  @SerializedName("timestamp") public String timestamp;
  @SerializedName("packageValue") public String packageValue;
  @SerializedName("sign") public String sign;

  // for union
  @SerializedName("unionPayResponse") public UnionPayResult unionPayResponse;

  // for suning
  @SerializedName("suningResponse") public String suningResponse;

  // for cmbchina
  @SerializedName("cmbchinaResponse") public String cmbchinaResponse;

  // for swift
  @SerializedName("swiftResponse") public String swiftResponse;
}
