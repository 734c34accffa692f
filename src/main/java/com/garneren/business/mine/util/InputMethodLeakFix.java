/*
 * Uses reflection to clear view references that the system InputMethodManager keeps in the private
 * fields named in the list, by setting each field to null on the manager obtained from the given
 * context. A static flag can switch the work off for every later call, and the static field caches
 * the last Field looked up.
 */
package com.garneren.business.mine.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodLeakFix {
    private static Field servedViewField;
    private static boolean fixEnabled = true;

    public static void fixInputMethodLeak(Context context) {
        if (!fixEnabled) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        //记住，所有要修复的内存泄漏的字段名字都要保存在这里
        String[] viewFieldNames = new String[]{
                "mLastSrvView",
                "mCurRootView",
                "mServedView",
                "mNextServedView",
        };
        for (String viewFieldName : viewFieldNames) {
            try {
                // Each name differs from the one before it, so a new lookup happens for each name
                // unless the cache already holds that name. getDeclaredField only searches the
                // manager's runtime class, and a name it lacks throws; the catch prints that and
                // the loop moves on to the next name.
                if (servedViewField == null || !servedViewField.getName().equals(viewFieldName)) {
                    //在InputMethodManager中，有一个字段缓存了引用
                    servedViewField = imm.getClass().getDeclaredField(viewFieldName);
                }
                // Once fixEnabled is false, every later call returns at the top without doing
                // anything.
                if (servedViewField == null) {
                    fixEnabled = false;
                }
                if (servedViewField != null) {
                    //因为是私有的，所以要设置true才能访问。
                    servedViewField.setAccessible(true);
                    servedViewField.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
