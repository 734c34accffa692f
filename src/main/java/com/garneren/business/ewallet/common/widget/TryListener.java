/*
 * Retry callback; StatusView calls onTry when its error text is tapped.
 */
package com.garneren.business.ewallet.common.widget;


public interface TryListener {

    void onTry();
}
