/*
 * input appends a digit and reports onKeyInput; the sixth digit posts a delayed task that clears
 * the buffer (reporting onKeyClear) and then calls onPwdInputFinish with the captured password and
 * its isTooSimple result. While the task is pending, input and delete both refuse to act, so the
 * finished password cannot change. The listener sees the keyboard emptied before onPwdInputFinish
 * runs.
 */
package com.garneren.lib.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Number keyboard for the six-digit pay password. It keeps the digits itself and tells its
 * listener of each key; the sixth digit finishes the password after the finish delay, and the
 * keyboard is then cleared for the next one.
 */
public class PwdKeyboardView extends LinearLayout {

    private final StringBuilder password = new StringBuilder();
    private final GridView keyGrid;
    private PwdBoardListener listener;
    private long finishDelayTime;

    public PwdKeyboardView(Context context) {
        this(context, null);
    }

    public PwdKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        keyGrid = new GridView(context);
        // Twelve keys in three columns make four rows, with delete in the last slot.
        keyGrid.setNumColumns(3);
        ArrayList<String> keys = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            keys.add(String.valueOf(i));
        }
        // A blank key that the click handler ignores because its label is empty.
        keys.add("");
        keys.add("0");
        keys.add("");
        keyGrid.setAdapter(new KeyboardItemAdapter(context, keys, new KeyboardBaseView.KeyStyle()));
        final ArrayList<String> labels = keys;
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete slot has an empty label, so it is recognised by position.
                if (position == 11) {
                    delete();
                } else if (labels.get(position).length() > 0) {
                    input(labels.get(position));
                }
            }
        });
        addView(keyGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Defaults to 0, which still posts the finish to run later on the main thread rather than
     * inside the click.
     */
    public void setFinishDelayTime(long delay) {
        this.finishDelayTime = delay;
    }

    public void setPwdBoardListener(PwdBoardListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void input(String digit) {
        if (password.length() >= PwdInputView.LENGTH) {
            return;
        }
        password.append(digit);
        if (listener != null) {
            // Reports the index of the last digit and the count: the third digit gives (2, 3).
            listener.onKeyInput(password.length() - 1, password.length());
        }
        if (password.length() == PwdInputView.LENGTH) {
            final String pwd = password.toString();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clear();
                    if (listener != null) {
                        listener.onPwdInputFinish(pwd, isTooSimple(pwd));
                    }
                }
            }, finishDelayTime);
        }
    }

    private void delete() {
        // Refused when empty, and when six digits are in and the finish is pending.
        if (password.length() == 0 || password.length() == PwdInputView.LENGTH) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        if (listener != null) {
            // Deleting from three digits reports (1, 2); deleting the only digit reports (-1, 0).
            listener.onKeyDelete(password.length() - 1, password.length());
        }
    }

    public void clear() {
        password.setLength(0);
        if (listener != null) {
            // Always reports index -1 and length 0.
            listener.onKeyClear(-1, 0);
        }
    }

    /** One digit repeated ("111111"), or a run up or down ("123456", "654321"). */
    static boolean isTooSimple(String pwd) {
        // Checks each step between neighbouring digits: all 0, all +1 or all -1 makes it simple.
        // "123456" is simple, "901234" is not because 9 to 0 is -9; a string shorter than 2 is
        // counted simple because the flags stay true.
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            int step = pwd.charAt(i) - pwd.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        return same || up || down;
    }
}
