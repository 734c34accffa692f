package com.garneren.lib.smtbrowser.entity;

/**
 * 原生回给网页的应答 {code, message, data}，code 0 为成功
 */
public class NativeResponse {
    public int code;
    public String message;
    public Object data;
}
