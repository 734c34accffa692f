package com.garneren.business.user;

/**
 * Told how a login asked for through UserManager.requestLogin ended.
 */
public interface LoginListener {

    void onLoginSuccess();

    void onLoginCancled();

    void onLoginFailed();
}
