package com.garneren.lib.base.user;

import android.content.Context;

/**
 * The signed-in user's state as the other parts read it through AppProxy.getUserManager().
 */
public interface UserManager {

    boolean isLoggedIn();

    String getToken();

    String getUserId();

    String getMobileNo();

    String getUserName();

    String getCertType();

    String getUuid();

    User getUserInfo();

    void logout(Context context);
}
