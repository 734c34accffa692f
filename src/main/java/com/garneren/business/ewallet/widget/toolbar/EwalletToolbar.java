/*
 * Builds the wallet title bar entirely in code. The constructor adds a back icon pinned left, a
 * centered title, a right icon pinned right and a one-pixel divider, and all of them are sized to
 * a single row height derived from 48dp. The right icon and the divider start hidden;
 * setRightIcon, setRightVisible and setDividerVisible show them, and the getters hand out the
 * child views for click listeners or styling.
 */
package com.garneren.business.ewallet.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.display.DensityUtil;

/**
 * Title bar of the wallet pages: a back button on the left, the title in the middle, an optional
 * icon on the right and a divider below.
 */
public class EwalletToolbar extends RelativeLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final ImageView rightView;
    private final View divider;

    public EwalletToolbar(Context context) {
        this(context, null);
    }

    public EwalletToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every child gets this height as its own, and the minimum height keeps the bar from being
        // shorter than that row.
        int height = DensityUtil.dp2px(context, 48);
        int padding = DensityUtil.dp2px(context, 12);
        setMinimumHeight(height);

        backView = new ImageView(context);
        backView.setImageResource(R.drawable.ewallet_toolbar_ic_back);
        backView.setPadding(padding, 0, padding, 0);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getResources().getColor(R.color.ewallet_color_333333));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new ImageView(context);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.ewallet_color_999999));
        divider.setVisibility(GONE);
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // BELOW with NO_ID anchors to no sibling, so the divider starts at the top. The top margin
        // of height minus one then puts its single pixel on the bar's last row, for example row
        // 143 when height comes to 144 px.
        dividerParams.addRule(BELOW, View.NO_ID);
        dividerParams.topMargin = height - 1;
        addView(divider, dividerParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * getLeftView, getBackView and getBackButton all return the same back view.
     */
    public View getLeftView() {
        return backView;
    }

    public View getBackView() {
        return backView;
    }

    public View getBackButton() {
        return backView;
    }

    /**
     * Uses INVISIBLE rather than GONE, so a hidden back view keeps its place; the right icon below
     * uses GONE instead.
     */
    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public View setNavIcon(int resId) {
        return setBackIcon(resId);
    }

    /**
     * Also shows the back view again if setBackVisible(false) had hidden it.
     */
    public View setBackIcon(int resId) {
        backView.setImageResource(resId);
        backView.setVisibility(VISIBLE);
        return backView;
    }

    public View setRightIcon(int resId) {
        rightView.setImageResource(resId);
        rightView.setVisibility(VISIBLE);
        return rightView;
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }
}
