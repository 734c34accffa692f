package com.garnonia.pavc.crm.sdk.speech.library.token;

/** Which service environment the library talks to. */
public enum Status {
    PRODUCT, TEST
}
