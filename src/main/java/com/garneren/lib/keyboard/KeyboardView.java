/*
 * Builds the key list for the chosen layout, shows only the grid that matches it, and sends each
 * tapped key through onKey. Switch keys rebuild the lists and swap grids; other keys reach the
 * KeyInputCallback as text or a delete. shownType records the layout on screen so that shift can
 * toggle case. bind installs a callback that edits the EditText's selection and a focus listener
 * that hides the system keyboard and shows this view; a later setCallBack replaces that callback,
 * while setFocusChangeListener adds to the focus handling.
 */
package com.garneren.lib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The app's own keyboard under a toolbar whose right button closes it. The number layout has
 * twelve keys (1-9, a special key, 0, delete); the special key is "X" for id card numbers, "."
 * for amounts, "ABC" (to the letters) for number_char and empty otherwise. The letter layout
 * (normal, normal_upper after shift) and the symbol layout (special) switch between each other
 * and back to the numbers. Bound to an EditText it types into it in place of the system keyboard
 * and shows itself while the field has focus.
 */
public class KeyboardView extends KeyboardBaseView {

    /**
     * Values for KeyboardConfig.keyboardType and shownType; 4 and 5 use the letter grid, 6 the
     * symbol grid, and every other value the number grid.
     */
    public static final int TYPE_NUMBER = 0;
    public static final int TYPE_NUMBER_CHAR = 1;
    public static final int TYPE_NUMBER_ID_CARD = 2;
    public static final int TYPE_NUMBER_MONEY = 3;
    public static final int TYPE_NORMAL = 4;
    public static final int TYPE_NORMAL_UPPER = 5;
    public static final int TYPE_SPECIAL = 6;

    /**
     * Labels of the switch and delete keys; onKey recognises these keys by comparing label text
     * with them.
     */
    static final String KEY_SHIFT = "\u21e7";
    static final String KEY_DELETE = "\u232b";
    static final String KEY_NUMBER = "123";
    static final String KEY_LETTER = "ABC";
    static final String KEY_SPECIAL = "#+=";
    /**
     * The letter layout is these 19 letters, shift, the last 7 letters, then #+=, 123 and delete:
     * 30 keys.
     */
    private static final String LETTERS = "qwertyuiopasdfghjkl";
    private static final String LAST_LETTERS = "zxcvbnm";
    /**
     * 32 symbols, followed by ABC, 123 and delete: 35 keys.
     */
    private static final String SYMBOLS = "!@#$%^&*()-_=+[]{}\\|;:'\",.<>/?`~";

    /**
     * keyboardType defaults to 0, the plain number layout.
     */
    public static class KeyboardConfig {
        public int keyboardType;
    }

    /**
     * Receives only typing and deleting; switch keys never reach it.
     */
    public interface KeyInputCallback {
        void onInputText(String text);

        void onDelete();
    }

    private KeyboardConfig config;
    private KeyInputCallback callBack;
    /**
     * Called after bind's own focus handling, so callers still hear focus changes once bind has
     * taken the EditText's listener.
     */
    private OnFocusChangeListener focusChangeListener;
    private final GridView keyGrid;
    private final GridView letterGrid;
    private final GridView symbolGrid;
    private final View rightView;
    /**
     * Rebuilt by showLayout, and each grid's adapter holds the same list object, so a click
     * position in onKey indexes exactly the labels on screen.
     */
    private final ArrayList<String> keys = new ArrayList<>();
    private final ArrayList<String> letterKeys = new ArrayList<>();
    private final ArrayList<String> symbolKeys = new ArrayList<>();
    /** The layout on screen: one of the TYPE_ values. */
    private int shownType;
    private boolean password;

    public KeyboardView(Context context, AttributeSet attrs) {
        // A null config becomes the default one, so the keyboard starts on the number layout.
        this(context, attrs, null);
    }

    public KeyboardView(Context context, AttributeSet attrs, KeyboardConfig config) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (config == null) {
            config = new KeyboardConfig();
        }
        this.config = config;
        // attachToRoot adds the inflated children to this view, which the findViewById lookups
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.pasc_keyboard, this, true);
        keyGrid = (GridView) findViewById(R.id.pasc_keyboard_kb_num_view);
        letterGrid = (GridView) findViewById(R.id.pasc_keyboard_kb_normal_view);
        symbolGrid = (GridView) findViewById(R.id.pasc_keyboard_kb_special_view);
        rightView = findViewById(R.id.pasc_keyboard_right_ll);
        // By default the toolbar's right button only hides the keyboard; setRightOnclickListener
        // replaces this.
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
        keyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(keys, position);
            }
        });
        // One listener serves both character grids; the parent grid decides which list the
        // position indexes.
        AdapterView.OnItemClickListener charKeys = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(parent == letterGrid ? letterKeys : symbolKeys, position);
            }
        };
        letterGrid.setOnItemClickListener(charKeys);
        symbolGrid.setOnItemClickListener(charKeys);
        // Builds the first key list and sets grid visibility; until then no grid has an adapter.
        setKeyBoardTheme(config);
    }

    /**
     * Switch keys are handled before the callback check, so layouts change even with no callback
     * set. Example: on TYPE_NUMBER_CHAR, position 9 is "ABC" and leads to showLayout(TYPE_NORMAL).
     */
    private void onKey(ArrayList<String> layout, int position) {
        String key = layout.get(position);
        if (KEY_SHIFT.equals(key)) {
            // Shift is only on the letter grid, where shownType is 4 or 5, so it flips between the
            // two.
            showLayout(shownType == TYPE_NORMAL ? TYPE_NORMAL_UPPER : TYPE_NORMAL);
        } else if (KEY_LETTER.equals(key)) {
            showLayout(TYPE_NORMAL);
        } else if (KEY_NUMBER.equals(key)) {
            // "123" always leads to TYPE_NUMBER_CHAR, whose special key is ABC, whatever type was
            // configured.
            showLayout(TYPE_NUMBER_CHAR);
        } else if (KEY_SPECIAL.equals(key)) {
            showLayout(TYPE_SPECIAL);
        } else if (callBack == null) {
            return;
        } else if ((layout == keys && position == 11) || KEY_DELETE.equals(key)) {
            callBack.onDelete();
        } else if (key.length() > 0) {
            callBack.onInputText(key);
        }
    }

    /**
     * Can be called at any time; it replaces the config and redraws the keyboard at once.
     */
    public void setKeyBoardTheme(KeyboardConfig config) {
        this.config = config;
        showLayout(config.keyboardType);
    }

    /**
     * Makes exactly one grid visible, rebuilds its key list and gives the grid a new adapter so
     * the new labels show.
     */
    private void showLayout(int type) {
        shownType = type;
        boolean letters = type == TYPE_NORMAL || type == TYPE_NORMAL_UPPER;
        keyGrid.setVisibility(letters || type == TYPE_SPECIAL ? GONE : VISIBLE);
        letterGrid.setVisibility(letters ? VISIBLE : GONE);
        symbolGrid.setVisibility(type == TYPE_SPECIAL ? VISIBLE : GONE);
        if (letters) {
            letterKeys.clear();
            // Upper case applies to both letter rows; shift, #+=, 123 and delete keep their
            // labels.
            String row = type == TYPE_NORMAL_UPPER ? LETTERS.toUpperCase() : LETTERS;
            for (char c : row.toCharArray()) {
                letterKeys.add(String.valueOf(c));
            }
            letterKeys.add(KEY_SHIFT);
            row = type == TYPE_NORMAL_UPPER ? LAST_LETTERS.toUpperCase() : LAST_LETTERS;
            for (char c : row.toCharArray()) {
                letterKeys.add(String.valueOf(c));
            }
            letterKeys.add(KEY_SPECIAL);
            letterKeys.add(KEY_NUMBER);
            letterKeys.add(KEY_DELETE);
            letterGrid.setAdapter(new CharKeyAdapter(letterKeys));
        } else if (type == TYPE_SPECIAL) {
            symbolKeys.clear();
            for (char c : SYMBOLS.toCharArray()) {
                symbolKeys.add(String.valueOf(c));
            }
            symbolKeys.add(KEY_LETTER);
            symbolKeys.add(KEY_NUMBER);
            symbolKeys.add(KEY_DELETE);
            symbolGrid.setAdapter(new CharKeyAdapter(symbolKeys));
        } else {
            // Twelve entries: positions 0-8 hold 1-9, 9 the special key, 10 "0" and 11 the
            // unlabelled delete slot.
            keys.clear();
            for (int i = 1; i <= 9; i++) {
                keys.add(String.valueOf(i));
            }
            if (type == TYPE_NUMBER_ID_CARD) {
                keys.add("X");
            } else if (type == TYPE_NUMBER_MONEY) {
                keys.add(".");
            } else if (type == TYPE_NUMBER_CHAR) {
                keys.add(KEY_LETTER);
            } else {
                // TYPE_NUMBER and any unknown type get a blank key that onKey ignores.
                keys.add("");
            }
            keys.add("0");
            keys.add("");
            keyGrid.setAdapter(new KeyboardItemAdapter(getContext(), keys, new KeyStyle()));
        }
    }

    /** The keys of the letter and symbol layouts; switch keys show their name, delete its icon. */
    private class CharKeyAdapter extends BaseAdapter {
        private final ArrayList<String> items;

        CharKeyAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled views are reused, so every property below is set again for each position
            // rather than only on inflation.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.pasc_keyboard_item, null);
                view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.pasc_keyboard_normal_item_height)));
            }
            String key = items.get(position);
            TextView text = (TextView) view.findViewById(R.id.pasc_keyboard_item_tv);
            ImageView icon = (ImageView) view.findViewById(R.id.pasc_keyboard_item_iv);
            boolean delete = KEY_DELETE.equals(key);
            text.setText(delete ? "" : key);
            // Resource 0 removes a delete icon left on a recycled view.
            icon.setImageResource(delete ? R.drawable.pasc_selector_key_del : 0);
            // Delete, shift and multi-letter labels get the special look: "#+=" and "ABC" are
            // special, "q" and "%" are normal.
            boolean special = delete || KEY_SHIFT.equals(key) || key.length() > 1;
            text.setBackgroundResource(special ? R.drawable.pasc_selector_key_special : R.drawable.pasc_selector_keyboard_btn);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(special
                    ? R.dimen.pasc_keyboard_key_special_size : R.dimen.pasc_keyboard_key_normal_size));
            return view;
        }
    }

    /**
     * Replaces any callback, including the one bind installed.
     */
    public void setCallBack(KeyInputCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Replaces the default listener that hides the keyboard.
     */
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
        // From API 21 the field keeps its normal input type and cursor but no system keyboard
        // opens; older versions use TYPE_NULL to suppress it.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        setCallBack(new KeyInputCallback() {
            @Override
            public void onInputText(String text) {
                // A selection of -1 is clamped to 0, and min/max handle a reversed selection:
                // start 5, end 2 replaces 2..5 with the text; with no selection it inserts at the
                // cursor.
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getEditableText().replace(Math.min(start, end), Math.max(start, end), text);
            }

            @Override
            public void onDelete() {
                Editable editable = editText.getEditableText();
                // Deletes one character before the selection end, not the whole selection; an end
                // outside the text counts as the end of the text. Example: "1234" with the cursor
                // at 2 becomes "134".
                int end = editText.getSelectionEnd();
                if (end < 0 || end > editable.length()) {
                    end = editable.length();
                }
                // At position 0 there is nothing before the cursor, so nothing is deleted.
                if (end > 0) {
                    editable.delete(end - 1, end);
                }
            }
        });
        // Replaces any focus listener the EditText already had.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The system keyboard may already be open when focus arrives, so it is closed
                    // before this view shows.
                    KeyboardUtils.hideSoftKeyboard(activity);
                }
                setVisibility(hasFocus ? VISIBLE : GONE);
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
        // A tap on a field that already has focus fires no focus change, so this reopens the
        // keyboard after the right button has hidden it.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(VISIBLE);
            }
        });
    }
}
