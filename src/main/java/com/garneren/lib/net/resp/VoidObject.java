package com.garneren.lib.net.resp;

/** Empty request or reply body ({}). */
public class VoidObject {

    private static final VoidObject INSTANCE = new VoidObject();

    public static VoidObject getInstance() {
        return INSTANCE;
    }
}
