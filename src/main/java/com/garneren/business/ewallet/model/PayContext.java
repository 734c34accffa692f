/*
 * Gson builds the pay context: the pay types on offer, the order amount, the merchant, the
 * discount, and a user auth flag. getFormattedAmount and toString only read these fields.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.common.util.StringUtils;

import java.util.List;

/**
 * 支付上下文参数
 *
 */

public class PayContext {

	/**
	 * This list may be null if the response omits it. Nothing here guards against that.
	 */
	@SerializedName("list")
	public List<PayType> list;

	/**
	 * Shown through StringUtils.formatAmount with two decimals in getFormattedAmount.
	 */
	@SerializedName("orderAmount")
	public long orderAmount;

	@SerializedName("merchantName")
	public String merchantName;

	@SerializedName("discountContext")
	public DiscountContext discountContext;

	/**
	 * Defaults to false when the key is absent.
	 */
	@SerializedName("userAuthFlag")
	public boolean userAuthFlag = false;

	public String getFormattedAmount() {
		return StringUtils.formatAmount(orderAmount, 2);
	}

	/**
	 * Leaves out userAuthFlag. Each element in list prints through PayType's default toString.
	 */
	@Override
	public String toString() {
		return "PayContextBean{" +
				"list=" + list +
				", orderAmount=" + orderAmount +
				", merchantName='" + merchantName + '\'' +
				", discountContext=" + discountContext +
				'}';
	}

}
