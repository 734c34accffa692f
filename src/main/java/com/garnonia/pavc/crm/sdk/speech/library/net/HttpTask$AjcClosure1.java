/*
 * Holds the around-advice state for HttpTask's client build and, when the advice proceeds, calls
 * HttpTask.build_aroundBody0 with the task, builder and join point from that array.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import okhttp3.OkHttpClient;

import org.aspectj.runtime.internal.AroundClosure;

public class HttpTask$AjcClosure1 extends AroundClosure {
    public HttpTask$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        return HttpTask.build_aroundBody0((HttpTask) closureState[0], (OkHttpClient.Builder) closureState[1],
                (org.aspectj.lang.JoinPoint) closureState[2]);
    }
}
