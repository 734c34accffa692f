/*
 * Row view inflated from mine_list_item with a title, a left icon, a right arrow, a right
 * description and a bottom divider. The fields are package-private, so MineListItemCell in the
 * same package reads them directly instead of through getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class MineListItemView extends BaseCardView {
    TextView mTitle;
    ImageView mLeftImg;
    ImageView mRightArrow;
    TextView mRightDesc;
    View mBottomDivider;

    public MineListItemView(Context context) {
        super(context);
    }

    /**
     * The divider id comes from the app's R and the other ids from the workspace module's R. Any
     * id the layout lacks leaves its field null.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_list_item, this);
        mTitle = (TextView) getViewById(com.garneren.business.workspace.R.id.tv_left_desc);
        mBottomDivider = getViewById(R.id.bottom_divider);

        mLeftImg = (ImageView) getViewById(com.garneren.business.workspace.R.id.iv_left_icon);
        mRightArrow = (ImageView) getViewById(com.garneren.business.workspace.R.id.iv_right_arrow);
        mRightDesc = (TextView) getViewById(com.garneren.business.workspace.R.id.iv_right_text);
    }
}
