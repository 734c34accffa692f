package com.garneren.business.ewallet.payment.network;

import com.garneren.business.ewallet.payment.network.request.ApplySignRequest;
import com.garneren.business.ewallet.payment.network.request.ConfirmPaymentRequest;
import com.garneren.business.ewallet.payment.network.request.ContractStatusRequest;
import com.garneren.business.ewallet.payment.network.request.OrderDetailRequest;
import com.garneren.business.ewallet.payment.network.request.PayContextRequest;
import com.garneren.business.ewallet.model.ApplySignResult;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.model.ContractStatusResult;
import com.garneren.business.ewallet.model.PayContext;
import com.garneren.business.ewallet.model.PayPrepayResult;
import com.garneren.lib.net.param.BaseParam;
import com.garneren.lib.net.resp.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 支付相关接口
 *
 */

public interface PaymentApi {

  /**
   * 确认支付订单
   */
  @POST
  Single<BaseResponse<PayPrepayResult>> confirmPaymentOrder(
      @Url String serverUrl,
      @Body BaseParam<ConfirmPaymentRequest> requestBody);

  /**
   * 获取支付上下文
   */
  @POST
  Single<BaseResponse<PayContext>> getPayContext(
      @Url String serverUrl,
      @Body BaseParam<PayContextRequest> requestBody);

  /**
   * 查询订单详情
   */
  @POST
  Single<BaseResponse<BillDetail>> queryOrderDetail(
      @Url String serverUrl,
      @Body BaseParam<OrderDetailRequest> requestBody);


	/**
	 * 申请免密协议
	 */
	@POST
	Single<BaseResponse<ApplySignResult>> applySign(
					@Url String serverUrl,
					@Body BaseParam<ApplySignRequest> requestBody);

	/**
	 * 查询免密协议状态
	 */
	@POST
	Single<BaseResponse<ContractStatusResult>> queryContractStatus(
					@Url String serverUrl,
					@Body BaseParam<ContractStatusRequest> requestBody);


}
