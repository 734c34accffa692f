/*
 * Binds a list row of MineListItemView from the cell's extras. The title, right arrow and right
 * description go through the base style helpers, keyed by the constants below. A left icon appears
 * only when an iconUrl extra is present, and a bottom divider only when showBottomDivider is set.
 */
package com.garneren.business.workspace.view;

import android.text.TextUtils;
import android.view.View;

import com.garneren.lib.widget.tangram.BaseCardCell;

public class MineListItemCell extends BaseCardCell<MineListItemView> {
    public static final String ICON = "icon";
    public static final String TITLE = "title";
    public static final String ARROW = "arrow";
    public static final String DESC = "desc";

    public static final String SHOW_BOTTOM_DIVIDER = "showBottomDivider";

    @Override
    protected void bindViewData(final MineListItemView view) {
        super.bindViewData(view);

        setTextAndStyle(view, view.mTitle, TITLE);
        setImageAndStyle(view, view.mRightArrow, ARROW);
        setTextAndStyle(view, view.mRightDesc, DESC);

        // An empty or missing iconUrl hides the left image and skips loading it altogether.
        if (TextUtils.isEmpty(getString(extras, "iconUrl"))) {
            view.mLeftImg.setVisibility(View.GONE);
        } else {
            view.mLeftImg.setVisibility(View.VISIBLE);
            setImageAndStyle(view, view.mLeftImg, ICON);
        }

        boolean showBottomDivider = getBoolean(extras, SHOW_BOTTOM_DIVIDER);
        view.mBottomDivider.setVisibility(showBottomDivider ? View.VISIBLE : View.GONE);
    }

}
