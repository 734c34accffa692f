/*
 * Builds each payment endpoint URL on every call by appending a path to
 * EWalletConfig.getBaseUrl(). A change to the base URL therefore takes effect at once. The paths
 * have no leading slash, so the base must end with one.
 */
package com.garneren.business.ewallet.payment.network;

import com.garneren.business.ewallet.module.config.EWalletConfig;

public class PaymentUrls {


    /**
     * 验证并确认支付订单接口
     */
    public static String confirmPaymentOrderUrl() {
        return EWalletConfig.getBaseUrl() + "api/confirmPaymentOrder";
    }


    public static String getPayContextUrl() {
        return EWalletConfig.getBaseUrl() + "api/getPayContext";
    }

    public static String queryOrderDetailUrl() {
        // The server path is queryOrderDtl, and it pairs with PaymentApi.queryOrderDetail.
        return EWalletConfig.getBaseUrl() + "api/queryOrderDtl";
    }

	/**
	 * 开通代扣协议
	 * @return url
	 */
	public static String applySignUrl() {
			// The agreement endpoints share the api/papay/ prefix.
			return EWalletConfig.getBaseUrl() + "api/papay/applySign";
	}

	/**
	 * 查询代扣协议签署结果
	 * @return url
	 */
	public static String queryContractStatusUrl() {
			return EWalletConfig.getBaseUrl() + "api/papay/queryContractStatus";
	}
}
