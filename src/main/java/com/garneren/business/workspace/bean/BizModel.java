package com.garneren.business.workspace.bean;

/**
 * Result of a page load: whether it worked, its data or error, and whether it came from the
 * cache or the network.
 */
public class BizModel<T> {

    public enum Source {
        CACHE, NET
    }

    private boolean success;
    private T data;
    private String errorMsg;
    private Source source;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public boolean fromNet() {
        return source == Source.NET;
    }
}
