/*
 * Gson fills this single public field from the preEntrustwebId key of the sign-up response.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * 开通代扣接口返回的结果
 *
 */

public class ApplySignResult {

	@SerializedName("preEntrustwebId")
	public String preEntrustwebId;
}
