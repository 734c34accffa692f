/*
 * Gson serializes this body for the agreement sign-up call. Three fields come from the
 * constructor, and source is fixed.
 */
package com.garneren.business.ewallet.payment.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * 申请免密的请求参数
 *
 */

public class ApplySignRequest {

	/**
	 * 用户编号
	 */
	@SerializedName("memberNo")
	public String memberNo;

	/**
	 * 渠道标识
	 */
	@SerializedName("channel")
	public String channel;

	/**
	 * 场景标识
	 */
	@SerializedName("sceneId")
	public String sceneId;

	/**
	 * 渠道来源
	 */
	@SerializedName("source")
	public String source = "APP";

	/**
	 * source is not a parameter, so every request sends "APP" unless the field is reassigned.
	 */
	public ApplySignRequest(String memberNo, String channel, String sceneId) {
			this.memberNo = memberNo;
			this.channel = channel;
			this.sceneId = sceneId;
	}
}
