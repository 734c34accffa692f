/*
 * One shared instance keeps its listeners in a copy-on-write list. A register or unregister made
 * during a dispatch leaves that loop unchanged, because the loop iterates the list as it was when
 * it began. A post from another thread is queued on a main-looper Handler, so delivery happens
 * after post has returned.
 */
package com.garneren.business.ewallet.common.event;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The wallet's own event bus: post() hands the event to every registered listener, on the main
 * thread (at once when posted from it).
 */
public class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        // A null listener or one already registered is ignored, so a listener is called at most
        // once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(final Event event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Event event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
