package com.garneren.lib.net.response;

/** The same envelope as {@link com.garneren.lib.net.resp.BaseResp}. */
public class BaseResp<T> extends com.garneren.lib.net.resp.BaseResp<T> {
}
