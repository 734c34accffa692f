package com.pingan.pad.skyeye.data;

final class Initializer {
    /** Starts the event thread so records queued by init are handled. */
    static void start() {
        EventDispatcher.getHandler();
    }
}
