/*
 * Stand-in for the vivo push SDK (com.vivo.push), which is not served: result of a push client
 * action, 0 on success, 101 when the device does not support vivo push.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
