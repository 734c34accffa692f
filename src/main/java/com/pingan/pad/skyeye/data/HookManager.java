package com.pingan.pad.skyeye.data;

import android.content.Context;

/** Stand-in: the OS-dependent hooks are not installed. */
final class HookManager {
    static void hook(Context context) {
    }
}
