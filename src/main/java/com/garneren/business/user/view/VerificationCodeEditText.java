/*
 * Four-box verification code input: one EditText holds the typed text, while four TextViews show
 * its characters and four ImageViews act as per-box cursors. Each constructor calls init, which
 * inflates the layout into this FrameLayout, then lets bindViews look up the children and apply
 * XML attributes, then lets setupListeners wire input. Each text change copies characters into the
 * boxes, moves the visible cursor to the box after the last character and then forwards the change
 * to an optional OnInputListener. Focus changes show or hide the cursor, and getCode returns the
 * EditText's raw text.
 */
package com.garneren.business.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garneren.business.user.R;

public class VerificationCodeEditText extends FrameLayout {

    private Context context;

    /**
     * Log tag for the debug output in bindViews and onTextChanged.
     */
    private String TAG = "VerificationCodeEditText";
    private LinearLayout codeMain;
    private EditText codeEdit;
    private TextView code0;
    private TextView code1;
    private TextView code2;
    private TextView code3;
    private ImageView img0;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    /**
     * These style fields are applied to the boxes only once, in bindViews, so changing them later
     * does not restyle anything.
     */
    private int textColor = Color.BLACK;
    /**
     * Holds sp until bindViews converts it and pixels afterwards, which is why setTextSize passes
     * COMPLEX_UNIT_PX; for example, 14 sp at a scaled density of 2 becomes 28 px.
     */
    private int textSize = 14;
    private int backgroundRes = R.drawable.bg_border_bottom_gold;
    private int cursorRes = R.drawable.guangbiao;
    /**
     * Unlike textSize, this fallback goes to getDimensionPixelSize unconverted, so without the
     * attribute every cursor is 30 pixels tall at any density.
     */
    private int cursorHeight = 30;

    /**
     * context is stored before init runs because inflation and attribute reading go through it.
     * With null attrs, every attribute falls back to its field default.
     */
    public VerificationCodeEditText(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    /**
     * Each constructor calls init, which inflates the layout, reads the XML attributes and wires
     * the listeners.
     */
    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }


    /**
     * Null until set; onTextChanged checks for null before calling it.
     */
    private OnInputListener inputListener;

    /**
     * Replaces any earlier listener, and passing null stops notifications.
     */
    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Receives the TextWatcher arguments unchanged, after the boxes have been updated, including
     * when the text becomes empty.
     */
    public interface OnInputListener {
        public void onInput(CharSequence s, int start, int before, int count);

    }

    /**
     * Order matters: views must be inflated before bindViews looks them up, and bound before
     * setupListeners attaches to codeMain and codeEdit.
     */
    private void init(AttributeSet attributes) {
        // With this as root, the layout's children attach to this view and the returned View is
        // this, so later lookups search it.
        View view = LayoutInflater.from(context).inflate(R.layout.edittext_verification_code, this);
        bindViews(view, attributes);
        setupListeners();
    }

    private void bindViews(View view, AttributeSet attrs) {
        codeMain = (LinearLayout) view.findViewById(R.id.user_ll_codeMain);
        codeEdit = (EditText) view.findViewById(R.id.user_edit_codeNum);
        code0 = (TextView) view.findViewById(R.id.user_tuser_code0);
        code1 = (TextView) view.findViewById(R.id.user_tuser_code1);
        code2 = (TextView) view.findViewById(R.id.user_tuser_code2);
        code3 = (TextView) view.findViewById(R.id.user_tuser_code3);
        img0 = (ImageView) view.findViewById(R.id.user_img_code0);
        img1 = (ImageView) view.findViewById(R.id.user_img_code1);
        img2 = (ImageView) view.findViewById(R.id.user_img_code2);
        img3 = (ImageView) view.findViewById(R.id.user_img_code3);

        // Each attribute falls back to its field initializer when absent (the text size in sp).
        // Sizes come back in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.user_code_edittext);
        textColor = typedArray.getColor(R.styleable.user_code_edittext_user_codeTextColor, textColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.user_code_edittext_user_codeTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        backgroundRes = typedArray.getResourceId(R.styleable.user_code_edittext_user_codeTextBackgroud, backgroundRes);
        cursorRes = typedArray.getResourceId(R.styleable.user_code_edittext_user_codeCursorImg, cursorRes);
        cursorHeight = typedArray.getDimensionPixelSize(R.styleable.user_code_edittext_user_codeCursorHeight, cursorHeight);
        // Every read must come before recycle, since the array may not be used after it.
        typedArray.recycle();

        Log.d(TAG, "" + cursorRes);

        code0.setTextColor(textColor);
        code1.setTextColor(textColor);
        code2.setTextColor(textColor);
        code3.setTextColor(textColor);

        code0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        code1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        code2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        code3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        code0.setBackgroundResource(backgroundRes);
        code1.setBackgroundResource(backgroundRes);
        code2.setBackgroundResource(backgroundRes);
        code3.setBackgroundResource(backgroundRes);

        // Unqualified LayoutParams here is FrameLayout.LayoutParams, so each cursor image's params
        // must be of that type in the inflated layout, or the cast throws ClassCastException.
        // Setting the params back is what makes the new height take effect.
        LayoutParams params0 = (LayoutParams) img0.getLayoutParams();
        params0.height = cursorHeight;
        img0.setLayoutParams(params0);

        LayoutParams params1 = (LayoutParams) img1.getLayoutParams();
        params1.height = cursorHeight;
        img1.setLayoutParams(params1);

        LayoutParams params2 = (LayoutParams) img2.getLayoutParams();
        params2.height = cursorHeight;
        img2.setLayoutParams(params2);

        LayoutParams params3 = (LayoutParams) img3.getLayoutParams();
        params3.height = cursorHeight;
        img3.setLayoutParams(params3);

        // The same resource id feeds all four cursors, and Glide.with(this) ties the loads to the
        // lifecycle of the screen hosting this view.
        Glide.with(this).load(cursorRes).into(img0);
        Glide.with(this).load(cursorRes).into(img1);
        Glide.with(this).load(cursorRes).into(img2);
        Glide.with(this).load(cursorRes).into(img3);
    }

    private void setupListeners() {
        // Tapping the row routes focus to codeEdit and asks the input method to show the keyboard.
        // The focusable flags are set first so that requestFocus can succeed.
        codeMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                codeEdit.setFocusable(true);
                codeEdit.setFocusableInTouchMode(true);
                codeEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(codeEdit, 0);
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked example: typing "12" runs the loop for i=0 only (code0="1", img0 hidden),
                // then case 2 sets code1="2", clears code2, shows img2 and hides img1 and img3.
                if (s.length() > 0) {
                    Log.d(TAG, s.toString());
                    String verificationCode = s.toString();
                    char[] checknumber = {0x04};
                    char[] codeTemp = verificationCode.toCharArray();
                    // The boxes before the last one are filled too, so a pasted code shows whole.
                    TextView[] boxes = {code0, code1, code2, code3};
                    ImageView[] cursors = {img0, img1, img2, img3};
                    // For length n, the loop fills boxes 0 through min(n,4)-2 and hides their
                    // cursors; with n=3 it fills boxes 0 and 1 and leaves box 2 to the switch.
                    for (int i = 0; i < Math.min(codeTemp.length, 4) - 1; i++) {
                        boxes[i].setText(codeTemp[i] + "");
                        cursors[i].setVisibility(INVISIBLE);
                    }
                    // Each case writes the last character into its box, clears the box after it
                    // and moves the cursor there, which also redraws after a deletion: going from
                    // "12" to "1" runs case 1, clearing code1 and showing img1. Lengths above four
                    // match no case and leave the last box and its cursor as they were.
                    switch (verificationCode.length()) {
                        case 1:
                            if (codeTemp[0] + "" != null) {
                                code0.setText(codeTemp[0] + "");
                                code1.setText("");
                                img1.setVisibility(VISIBLE);
                                img0.setVisibility(INVISIBLE);
                                img2.setVisibility(INVISIBLE);
                            }

                            break;
                        case 2:
                            if (codeTemp[1] + "" != null) {
                                code1.setText(codeTemp[1] + "");
                                code2.setText("");
                                img2.setVisibility(VISIBLE);
                                img1.setVisibility(INVISIBLE);
                                img3.setVisibility(INVISIBLE);
                            }
                            break;
                        case 3:
                            if (codeTemp[2] + "" != null) {
                                code2.setText(codeTemp[2] + "");
                                code3.setText("");
                                img3.setVisibility(VISIBLE);
                                img2.setVisibility(INVISIBLE);
                            }
                            break;
                        // At four characters no cursor stays visible, since the loop already hid
                        // img0 to img2.
                        case 4:
                            if (codeTemp[3] + "" != null) {
                                code3.setText(codeTemp[3] + "");
                                img3.setVisibility(INVISIBLE);
                            }
                            break;
                    }
                } else {
                    // Only the first box and the first two cursors are reset here; when text is
                    // deleted one character at a time, case 1 has already cleared code1 on the way
                    // down.
                    code0.setText("");
                    img0.setVisibility(VISIBLE);
                    img1.setVisibility(INVISIBLE);
                }

                // Runs on every change, empty text included, after the boxes are updated, so a
                // listener calling getCode sees the same text.
                if(inputListener != null) {
                    inputListener.onInput(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        codeEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, shows the cursor whose index equals the current length;
                    // for example, two characters show img2. At length four no case matches and no
                    // cursor appears.
                    switch (codeEdit.getText().toString().length()) {
                        case 0:
                            img0.setVisibility(VISIBLE);
                            break;
                        case 1:
                            img1.setVisibility(VISIBLE);
                            break;
                        case 2:
                            img2.setVisibility(VISIBLE);
                            break;
                        case 3:
                            img3.setVisibility(VISIBLE);
                            break;
                    }
                } else {
                    // Losing focus hides every cursor whatever the length.
                    img0.setVisibility(INVISIBLE);
                    img1.setVisibility(INVISIBLE);
                    img2.setVisibility(INVISIBLE);
                    img3.setVisibility(INVISIBLE);
                }
            }
        });
    }

    /**
     * Returns the raw EditText text, which may be empty or shorter than four characters; no length
     * check is made here.
     */
    public String getCode() {
        return codeEdit.getText().toString();
    }

}
