package com.garneren.lib.net.exception;

/** A reply whose code is not the success code: carries the server's code and message. */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
