package com.garneren.lib.net.resp;

/**
 * Reply envelope of the module servers (wallet): {"code": "200", "msg": "...", "data": ...};
 * code "200" means success.
 */
public class BaseResp<T> {

    public static final String SUCCESS = "200";

    public String code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
