package com.garneren.lib.newscenter;

import com.garneren.lib.newscenter.a.e;

/**
 * The news center: gives its channels by id.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 alX() {
        return INSTANCE;
    }

    public e kJ(String channel) {
        return new e(channel);
    }
}
