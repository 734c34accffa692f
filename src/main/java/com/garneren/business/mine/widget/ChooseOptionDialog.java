/*
 * Shows a bottom-anchored, screen-wide dialog with two option rows and a cancel row. The
 * constructor builds the layout and binds the three TextViews. setOnOptionClickListener must be
 * called for any row to react. An option click runs its listener callback and then dismisses, and
 * cancel only dismisses.
 */
package com.garneren.business.mine.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneren.business.mine.R;
import com.garneren.lib.base.util.ScreenUtils;

public class ChooseOptionDialog extends Dialog {
    private TextView firstOptionView;
    private TextView secondOptionView;
    private TextView cancelView;

    public interface OptionClickListener {
        void onFirstOptionClick();

        void onSecondOptionClick();
    }

    public ChooseOptionDialog(Context context, int layoutRes) {
        super(context, R.style.choose_option_dialog);
        // This resource layout is then replaced in initView by a freshly inflated copy of the same
        // resource. The lookups in initView rebind the fields to the copy that is actually shown.
        setContentView(layoutRes);
        firstOptionView = findViewById(R.id.tv_first);
        secondOptionView = findViewById(R.id.tv_second);
        cancelView = findViewById(R.id.tv_cancel);
        initView(context, layoutRes);
    }

    private void initView(Context context, int layoutRes) {
        int screenWidth = ScreenUtils.getScreenWidth();
        View view = LayoutInflater.from(context).inflate(layoutRes, (ViewGroup) null);
        setContentView(view);
        firstOptionView = findViewById(R.id.tv_first);
        secondOptionView = findViewById(R.id.tv_second);
        cancelView = findViewById(R.id.tv_cancel);
        // The view's params come from being added by setContentView, and the cast requires
        // margin-capable params. Setting the width to the screen width makes the content span the
        // full screen.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        params.width = screenWidth;
        view.setLayoutParams(params);
        // Zeroing the decor padding and using BOTTOM gravity pin the content flush to the bottom
        // edge with no inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * With a null listener the two option rows still dismiss the dialog. Each callback runs before
     * dismiss(), so it sees the dialog still showing.
     */
    public void setOnOptionClickListener(OptionClickListener listener){
        firstOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onFirstOptionClick();
                }
                dismiss();
            }
        });
        secondOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSecondOptionClick();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
