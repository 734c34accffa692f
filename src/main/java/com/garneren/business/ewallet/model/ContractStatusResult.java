/*
 * Holds the agreement status code. Only 1 counts as success, and markSuccess sets that locally.
 */
package com.garneren.business.ewallet.model;

import com.google.gson.annotations.SerializedName;

/**
 * 代扣协议签署接口返回的结果
 *
 */

public class ContractStatusResult {

	/**
	 * The value stays 0, which is not a success, when the response has no status key.
	 */
	@SerializedName("status")
	public int status = 0;

	public boolean isSuccess() {
			return status == 1;
	}

	public void markSuccess(){
			status = 1;
	}
}
