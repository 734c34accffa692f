/*
 * Lazily created singleton that holds session flags. The level is static and starts at -1, and
 * hasLevel is true only for values above zero. ready starts false and can only be read through
 * isReady.
 */
package com.garneren.business.ewallet.ui.common;

import java.io.Serializable;

public class SessionState implements Serializable {
    private SessionState() {
    }

    public static SessionState getInstance() {
        return SessionState.InstanceHolder.INSTANCE;
    }

    public static boolean hasLevel() {
        return getLevel() > 0;
    }

    public static int getLevel() {
        return level;
    }

    public static final String TAG = "";
    public boolean isReady() {
        return ready;
    }
    private boolean ready;
    private static int level = -1;
    private boolean enabled = true;
    private boolean locked = false;

    private static class InstanceHolder {
        private static final SessionState INSTANCE = new SessionState();
    }
}
