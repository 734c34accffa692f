package com.garneren.business.user;

/**
 * Told how a certification asked for through UserManager.certify ended.
 */
public interface CertificationCallback {

    void onCertificationSuccess();

    void onCertificationFailed();

    void onCertificationCanceled();
}
