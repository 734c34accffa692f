/*
 * The field regroups its digits on every edit. afterTextChanged strips all spaces, regroups the
 * rest by groupSizes, writes the result back, then reports the text to the listener. Writing back
 * fires the watcher again, and the formatting flag makes that nested call return early.
 * setGroupSizes caps the length at the digit total plus one space per gap. With no group sizes the
 * text is only stripped of spaces, and this class adds no length cap.
 */
package com.garneren.business.ewallet.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A number field that puts a space between digit groups ("6222 0000 1111 2222 333" for groups
 * 4,4,4,4,3) and tells its listener the full text after each change.
 */
public class InputEditText extends AppCompatEditText {

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    private int[] groupSizes = new int[0];
    private TextChangeListener textChangeListener;
    private boolean formatting;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                // The listener gets the grouped text, spaces included; the nested call from the
                // rewrite returns before reaching it.
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }
        });
    }

    private String group(String text) {
        String digits = text.replace(" ", "");
        if (groupSizes.length == 0) {
            return digits;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int group = 0;
        int inGroup = 0;
        while (index < digits.length()) {
            // Past the last configured size a group has no bound, so extra digits stay in one
            // final group: sizes 4,4 with ten digits give "1234 5678 90". No space trails the last
            // digit, because the space is added only while digits remain.
            int size = group < groupSizes.length ? groupSizes[group] : Integer.MAX_VALUE;
            if (inGroup == size) {
                sb.append(' ');
                group++;
                inGroup = 0;
                continue;
            }
            sb.append(digits.charAt(index++));
            inGroup++;
        }
        return sb.toString();
    }

    public void setGroupSizes(int... sizes) {
        groupSizes = sizes;
        int max = 0;
        for (int size : sizes) {
            max += size;
        }
        // For sizes 4,4,4,4,3 the cap is 19 digits plus 4 spaces, or 23 characters.
        setMaxLength(max + sizes.length - 1);
    }

    public void setMaxLength(int maxLength) {
        InputFilter[] filters = getFilters();
        InputFilter[] updated = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, updated, 0, filters.length);
        // The new LengthFilter is added after the filters already set, and any earlier
        // LengthFilter stays in place.
        updated[filters.length] = new InputFilter.LengthFilter(maxLength);
        setFilters(updated);
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }
}
