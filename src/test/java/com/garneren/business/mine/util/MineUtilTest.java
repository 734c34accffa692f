/*
 * Covers two mine-module helpers: AssetReader, which reads an asset into one string and gives ""
 * for a missing one, and the input-method helper, which clears the views InputMethodManager holds
 * for an activity. The second test plants a view in the manager's private fields and reads them
 * back through reflection.
 */
package com.garneren.business.mine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MineUtilTest {

    @Test
    public void assetReaderJoinsTheAssetsLines() {
        String page = AssetReader.readAssetText(RuntimeEnvironment.getApplication(), "android.pasc.smt.minepage.json");
        // Only the start of the joined text is checked, so the rest of the asset can change
        // without breaking the test.
        assertTrue(page.startsWith("[  {\"type\": \"container-oneColumn\""));
        // A missing asset gives an empty string rather than an exception.
        assertEquals("", AssetReader.readAssetText(RuntimeEnvironment.getApplication(), "missing.json"));
    }

    @Test
    public void leakFixClearsEveryViewTheInputMethodManagerHolds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = new View(activity);
        set(imm, "mServedView", view);
        set(imm, "mNextServedView", view);
        InputMethodLeakFix.fixInputMethodLeak(activity);
        assertNull(get(imm, "mServedView"));
        assertNull(get(imm, "mNextServedView"));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // The field is looked up on InputMethodManager itself, not on target's class; if the
        // Android version lacks a field by this name, getDeclaredField throws NoSuchFieldException
        // and the test fails.
        Field field = InputMethodManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object get(Object target, String name) throws Exception {
        Field field = InputMethodManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
