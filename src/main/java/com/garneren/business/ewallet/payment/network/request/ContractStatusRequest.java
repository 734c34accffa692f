/*
 * Body for the agreement status query. It has the same three fields as ApplySignRequest, but no
 * source.
 */
package com.garneren.business.ewallet.payment.network.request;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 查询代扣协议签署请求的参数
 *
 */
public class ContractStatusRequest {

	/**
	 * 用户编号
	 */
	@SerializedName("memberNo")
	public String memberNo;

	/**
	 * 渠道类型
	 */
	@SerializedName("channel")
	public String channel;

	/**
	 * 场景标识
	 */
	@SerializedName("sceneId")
	public String sceneId;

	/**
	 * All three values are stored as given, with no checks.
	 */
	public ContractStatusRequest(String memberNo, String channel, String sceneId) {
			this.memberNo = memberNo;
			this.channel = channel;
			this.sceneId = sceneId;
	}
}
