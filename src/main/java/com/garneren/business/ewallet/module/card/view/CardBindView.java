/*
 * Callbacks for a bind request: progress, then success or failure with a code.
 */
package com.garneren.business.ewallet.module.card.view;


public interface CardBindView {
    void showLoading(String message);
    void dismissLoading();
    void onBindSuccess();
    void onBindFailed(String code, String message);
}
