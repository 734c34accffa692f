package com.garneren.lib.workspace.handler;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

/**
 * Loads a card's data; registered under the name the card's "load" gives.
 */
public interface CardLoadHandler {

    void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback);
}
