package com.garneren.business.ewallet.model;

import com.garneren.business.ewallet.pay.main.model.response.Discount;

/**
 * The offer that comes with a pay context or a pay type.
 */
public class DiscountContext extends Discount {
}
