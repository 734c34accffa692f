package com.garneren.lib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * The app's number keyboard: twelve keys (1-9, a special key, 0, delete) under a toolbar whose
 * right button closes it. The special key is "X" for id card numbers, "." for amounts and
 * empty otherwise. Bound to an EditText it types into it in place of the system keyboard and
 * shows itself while the field has focus.
 */
public class KeyboardView extends KeyboardBaseView {

    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_NUMBER_ID_CARD = 2;
    public static final int TYPE_NUMBER_MONEY = 3;

    public static class KeyboardConfig {
        public int keyboardType;
    }

    public interface KeyInputCallback {
        void onInputText(String text);

        void onDelete();
    }

    private KeyboardConfig config;
    private KeyInputCallback callBack;
    private OnFocusChangeListener focusChangeListener;
    private final GridView keyGrid;
    private final View rightView;
    private final ArrayList<String> keys = new ArrayList<>();
    private boolean password;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, null);
    }

    public KeyboardView(Context context, AttributeSet attrs, KeyboardConfig config) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (config == null) {
            config = new KeyboardConfig();
        }
        this.config = config;
        LayoutInflater.from(context).inflate(R.layout.pasc_keyboard, this, true);
        keyGrid = (GridView) findViewById(R.id.pasc_keyboard_kb_num_view);
        rightView = findViewById(R.id.pasc_keyboard_right_ll);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(position);
            }
        });
        setKeyBoardTheme(config);
    }

    private void onKey(int position) {
        if (callBack == null) {
            return;
        }
        if (position == 11) {
            callBack.onDelete();
        } else if (keys.get(position).length() > 0) {
            callBack.onInputText(keys.get(position));
        }
    }

    public void setKeyBoardTheme(KeyboardConfig config) {
        this.config = config;
        keys.clear();
        for (int i = 1; i <= 9; i++) {
            keys.add(String.valueOf(i));
        }
        if (config.keyboardType == TYPE_NUMBER_ID_CARD) {
            keys.add("X");
        } else if (config.keyboardType == TYPE_NUMBER_MONEY) {
            keys.add(".");
        } else {
            keys.add("");
        }
        keys.add("0");
        keys.add("");
        keyGrid.setAdapter(new KeyboardItemAdapter(getContext(), keys, new KeyStyle()));
    }

    public void setCallBack(KeyInputCallback callBack) {
        this.callBack = callBack;
    }

    public void setRightOnclickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setPassword(boolean password) {
        this.password = password;
    }

    public boolean isPassword() {
        return password;
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /** Types into editText instead of the system keyboard, shown while editText has focus. */
    public void bind(final Activity activity, final EditText editText) {
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        setCallBack(new KeyInputCallback() {
            @Override
            public void onInputText(String text) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
            }

            @Override
            public void onDelete() {
                Editable editable = editText.getEditableText();
                int end = editText.getSelectionEnd();
                if (end < 0 || end > editable.length()) {
                    end = editable.length();
                }
                if (end > 0) {
                    editable.delete(end - 1, end);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    KeyboardUtils.hideSoftKeyboard(activity);
                }
                setVisibility(hasFocus ? VISIBLE : GONE);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(VISIBLE);
            }
        });
    }
}
