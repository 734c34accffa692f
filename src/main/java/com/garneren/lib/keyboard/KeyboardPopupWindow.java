/*
 * Shows a KeyboardView in a full-width popup at the bottom of the activity window and feeds its
 * key presses into an EditText. A keyboard type or a KeyboardConfig flows through init into
 * createKeyboardView, which installs a callback that routes typed text to insertText and deletes
 * to deleteChar. When an EditText is given, its soft keyboard is turned off and clicking it opens
 * the popup. handleFocus is meant to be called from a focus listener; it opens the popup after a
 * delay and closes it when focus is lost. mActivity is set during construction and is used by
 * show.
 */
package com.garneren.lib.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class KeyboardPopupWindow extends PopupWindow {
    protected EditText editText;
    protected KeyboardView keyboardView;
    private Activity mActivity;
    /**
     * Keeps the last scheduled show so that losing focus can cancel it before it runs.
     */
    private Runnable pendingShow;

    public KeyboardPopupWindow(Activity activity, EditText editText, int keyboardType) {
        super(activity);
        init(activity, editText, keyboardType);
    }

    public KeyboardPopupWindow(Activity activity, EditText editText, KeyboardView.KeyboardConfig config) {
        super(activity);
        init(activity, editText, config);
    }

    /**
     * Wraps a bare keyboard type in a default config, so both constructors end up in the same
     * setup.
     */
    private void init(Activity activity, EditText editText, int keyboardType) {
        KeyboardView.KeyboardConfig config = new KeyboardView.KeyboardConfig();
        config.keyboardType = keyboardType;
        init(activity, editText, config);
    }

    /**
     * The keyboard view must exist before it is set as content; createKeyboardView builds it and
     * wires its callbacks.
     */
    private void init(Activity activity, EditText editText, KeyboardView.KeyboardConfig config) {
        mActivity = activity;
        createKeyboardView(activity, config);
        setContentView(keyboardView);
        //显示时占满手机
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //显示时占键盘高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.pay_pwd_pop_ainm);
        // 可以点击外面
        setOutsideTouchable(true);
        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A null EditText skips the click and soft-input setup; text can then only be reached
        // through a callback passed to setCallBack.
        if (editText != null) {
            this.editText = editText;
            setupEditText();
        }
    }

    protected void createKeyboardView(Context ctx, KeyboardView.KeyboardConfig config) {
        // ctx must be an Activity or this cast throws; subclasses that override this method take
        // over building keyboardView.
        mActivity = (Activity) ctx;
        //构建一个keyboardview 用来展示键盘
        keyboardView = new KeyboardView(ctx, null, config);
        keyboardView.setCallBack(new KeyboardView.KeyInputCallback() {

            @Override
            public void onInputText(String text) {
                insertText(text);
            }

            @Override
            public void onDelete() {
                deleteChar();
            }
        });
        // The keyboard's right-hand control closes the popup.
        keyboardView.setRightOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupEditText() {
        // API level 10 and below has no setShowSoftInputOnFocus, so the input type is cleared to
        // keep the soft keyboard away.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            if (mActivity != null) {
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            // The method is looked up by reflection; if it can't be found or called, the error is
            // printed and the soft keyboard may still appear.
            try {
                Method methodSetShowSoftInputOnFocus =
                    EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                methodSetShowSoftInputOnFocus.setAccessible(true);
                methodSetShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    /**
     * Passes the callback on to the keyboard view; the default callback from createKeyboardView is
     * the one that calls insertText and deleteChar.
     */
    public void setCallBack(KeyboardView.KeyInputCallback callBack) {
        keyboardView.setCallBack(callBack);
    }

    public void show() {
        // Anchored to the decor view, so it opens at the bottom center of the whole window with no
        // offset.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setKeyBoardTheme(KeyboardView.KeyboardConfig config) {
        keyboardView.setKeyBoardTheme(config);
    }

    public void setPassword(boolean flag) {
        keyboardView.setPassword(flag);
    }

    protected void insertText(String text) {
        // A cursor inside the text inserts there: with "abc" and the cursor at 1, "x" gives
        // "axbc". A cursor at the end (3) or at -1 appends instead.
        int start = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        if (start >= 0 && start < editable.length()) {
            editable.insert(start, text);
        } else {
            // 如果到了最后则直接在后面追加
            editable.append(text);
        }
    }

    /**
     * 删除光标前的一个字符
     *
     * @return 被删除字符的位置，未删除时返回 -1
     */
    protected int deleteChar() {
        // Works from the selection end: with "abc" and the end at 3, index 2 is deleted and 2 is
        // returned. With the end at 1, index 0 is deleted. With the end at 0 or empty text,
        // nothing happens and -1 is returned.
        final int start = editText.getSelectionEnd();
        Editable editable = editText.getEditableText();
        if (editable.length() != 0 && start > 0) {
            if (start >= editable.length()) {
                int index = editable.length() - 1;
                editable.delete(index, editable.length());
                return index;
            } else {
                int index = start - 1;
                editable.delete(index, start);
                return index;
            }
        }
        return -1;
    }

    public static KeyboardPopupWindow create(Activity activity, EditText editText, int keyboardType) {
        return new KeyboardPopupWindow(activity, editText, keyboardType);
    }

    public static KeyboardPopupWindow create(Activity activity, EditText editText, KeyboardView.KeyboardConfig config) {
        return new KeyboardPopupWindow(activity, editText, config);
    }

    public void handleFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.hideSoftKeyboard(mActivity);

            // The popup opens 500 ms after focus is gained, after the soft keyboard has been asked
            // to hide. Losing focus cancels a pending show and dismisses it at once.
            editText.postDelayed(pendingShow = new Runnable() {
                @Override
                public void run() {
                    // The check runs when the delay ends, because the activity may have begun
                    // finishing during the wait.
                    if (!mActivity.isFinishing()) {
                        show();
                    }
                }
            }, 500);
        } else {
            // Cancels only the Runnable stored by the most recent focus gain.
            editText.removeCallbacks(pendingShow);
            dismiss();
        }
    }
}
