/*
 * Gson builds this bill entry from the order detail response, and it is Serializable. Its getters
 * turn the raw fields into display values: tradeType picks an icon resource and the sign of the
 * amount, and StringUtils formats the amount and the trade time.
 */
package com.garneren.business.ewallet.model;

import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.common.util.StringUtils;

import java.io.Serializable;

/**
 * 账单详情实体
 *
 */

public class BillDetail implements Serializable {

	@SerializedName("orderNo")
	public String orderNo;

	@SerializedName("tradeTime")
	public String tradeTime;

	@SerializedName("tradeType")
	public String tradeType;

	/**
	 * The value is an integer in the smallest unit. getAmountText formats it with two decimals, so
	 * no floating point is used here.
	 */
	@SerializedName("amount") //公分
	public long amount;

	@SerializedName("status")
	public String status;

	@SerializedName("statusDesc")
	public String statusDesc;

	@SerializedName("merchantName")
	public String merchantName;

	@SerializedName("merchantIcon")
	public String merchantIcon;

	@SerializedName("goodsName")
	public String goodsName;

	@SerializedName("channel")
	public String channel;

	@SerializedName("channelDesc")
	public String channelDesc;

	/**
	 * This is a local flag with no SerializedName. It starts true on each new instance, but Gson
	 * would still overwrite it if the JSON carried a detailVisible key.
	 */
	public boolean detailVisible = true;

	/**
	 * The match is case-sensitive, unlike getAmountText, so "pay" or a null tradeType both fall
	 * through to the default icon, as any unknown type does.
	 */
	public int getIconRes() {
		if ("PAY".equals(tradeType)) {
			return R.drawable.ewallet_pay_default_icon;
		} else if ("RECHARGE".equals(tradeType)) {
			return R.drawable.ewallet_bill_recharge_icon;
		} else if ("REFUND".equals(tradeType)) {
			return R.drawable.ewallet_bill_refund_icon;
		} else if ("WITHDRAW".equals(tradeType)) {
			return R.drawable.ewallet_bill_withdraw_icon;
		}
		return R.drawable.ewallet_pay_default_icon;
	}

	/**
	 * Only REFUND and RECHARGE, in any letter case, get "+". PAY, WITHDRAW, null and any other
	 * type get "-". The result passes through Html.fromHtml, so the string is parsed as HTML.
	 */
	public CharSequence getAmountText() {
		String amountStr = StringUtils.formatAmount(amount, 2);
		if ("PAY".equalsIgnoreCase(tradeType)) {
			amountStr = "-" +amountStr;
		} else if ("REFUND".equalsIgnoreCase(tradeType) || "RECHARGE".equalsIgnoreCase(tradeType)) {
			amountStr = "+" +amountStr;
		}  else {
			amountStr = "-" +amountStr;
		}
		return Html.fromHtml(amountStr);
	}

	public String getFormattedTradeTime() {
		return StringUtils.formatTime(tradeTime);
	}
}
