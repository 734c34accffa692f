package com.garneren.lib.net.resp;

/**
 * Reply envelope of the app backend: {"code": "200", "msg": "...", "data": ...}; code "200" means
 * success, any other code is an error told by msg.
 */
public class BaseV2Resp<T> {

    public static final String SUCCESS = "200";

    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
