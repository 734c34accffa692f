package com.garneren.lib.asm.c.a;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice on OkHttpClient.Builder.build() woven into the speech library: builds the client
 * as written.
 */
public class b {

    private static final b INSTANCE = new b();

    public static b Zr() {
        return INSTANCE;
    }

    public Object a(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
