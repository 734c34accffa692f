/*
 * Adds openVerifyPage to the card page callbacks for the next step.
 */
package com.garneren.business.ewallet.module.bankcard.view;


public interface CardBindView extends BaseUiView {
    void openVerifyPage();
}
