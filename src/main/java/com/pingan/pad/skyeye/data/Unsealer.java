package com.pingan.pad.skyeye.data;

/** Stand-in: hidden-API unsealing is OS-dependent and is not done. */
final class Unsealer {
    static void unseal() {
    }
}
