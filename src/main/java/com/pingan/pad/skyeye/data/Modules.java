/*
 * Holds one anonymous Module and returns that same object from every getModule call.
 */
package com.pingan.pad.skyeye.data;

final class Modules {
    private static final Module MODULE = new Module() {
    };

    static Module getModule() {
        return MODULE;
    }
}
