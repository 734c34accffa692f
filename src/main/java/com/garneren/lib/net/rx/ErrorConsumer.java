package com.garneren.lib.net.rx;

/** The same as {@link com.garneren.lib.net.resp.ErrorConsumer}. */
public abstract class ErrorConsumer extends com.garneren.lib.net.resp.ErrorConsumer {
}
