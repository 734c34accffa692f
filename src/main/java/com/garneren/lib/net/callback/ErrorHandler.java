package com.garneren.lib.net.callback;

/** The same as {@link com.garneren.lib.net.resp.ErrorConsumer}. */
public abstract class ErrorHandler extends com.garneren.lib.net.resp.ErrorConsumer {
}
