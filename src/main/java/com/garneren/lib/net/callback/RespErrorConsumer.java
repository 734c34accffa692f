package com.garneren.lib.net.callback;

/** The same as {@link com.garneren.lib.net.resp.ErrorConsumer}. */
public abstract class RespErrorConsumer extends com.garneren.lib.net.resp.ErrorConsumer {
}
