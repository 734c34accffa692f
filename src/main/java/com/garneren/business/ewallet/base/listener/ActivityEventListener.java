package com.garneren.business.ewallet.base.listener;

import com.garneren.business.ewallet.common.event.EventListener;

/**
 * Receives the wallet events while its page is alive.
 */
public interface ActivityEventListener extends EventListener {
}
