package com.garneren.lib.asm.c.a;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Around advice on OkHttpClient.Builder.build() woven into the speech library: builds the client
 * as written.
 */
public class OkHttpAspect {

    private static final OkHttpAspect INSTANCE = new OkHttpAspect();

    public static OkHttpAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundBuild(ProceedingJoinPoint joinPoint) throws Throwable {
        return joinPoint.proceed();
    }
}
