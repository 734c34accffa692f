/*
 * Recharge page view; it adds nothing to BaseView.
 */
package com.garneren.business.ewallet.business.cashflow.view;

import com.garneren.business.ewallet.base.BaseView;

public interface RechargeView extends BaseView {
}
