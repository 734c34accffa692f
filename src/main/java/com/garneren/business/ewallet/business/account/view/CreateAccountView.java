/*
 * Callbacks the account creation screen implements to show an error toast or to move on to phone
 * verification with member info.
 */
package com.garneren.business.ewallet.business.account.view;

import com.garneren.business.ewallet.base.BaseView;
import com.garneren.business.ewallet.business.account.net.resp.MemberInfo;

public interface CreateAccountView extends BaseView {
    void showErrorMessage(String title, String message);

    void openPhoneVerify(MemberInfo memberInfo);
}
