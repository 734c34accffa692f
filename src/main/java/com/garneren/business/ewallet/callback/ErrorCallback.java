/*
 * Abstract callback whose single method receives an integer error code and a message text.
 */
package com.garneren.business.ewallet.callback;

/**
 * description: 异常 callback
 */
public abstract class ErrorCallback {

    public abstract void onError(int errorCode, String errorMessage);

}
