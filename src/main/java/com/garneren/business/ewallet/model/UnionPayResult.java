/*
 * Union pay amount, received in yuan as a double.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银联接口返回的结果
 *
 */

public class UnionPayResult implements Serializable {

	@SerializedName("amount")
	public double amountYuan;

	/**
	 * 转换为公分
	 * @return 公分
	 */

	public long getAmountInCents() {
		// Rounds rather than casts. 19.99 * 100 gives 1998.9999999999998 as a double, which rounds
		// to 1999.
		return Math.round(amountYuan * 100.0);
	}
}
