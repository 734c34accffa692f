package com.garneren.lib.net.resp;

/** The same envelope as {@link BaseResp}. */
public class BaseResponse<T> extends BaseResp<T> {
}
