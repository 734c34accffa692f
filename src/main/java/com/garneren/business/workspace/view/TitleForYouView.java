/*
 * Card view that inflates a one-title layout and exposes its only TextView as the public field
 * mTv. TitleForYouCell fills that field when it binds a title and clears it when there is none.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class TitleForYouView extends BaseCardView {
  public TextView mTv;

  public TitleForYouView(Context context) {
    super(context);
  }

  public TitleForYouView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.main_cell_title_for_you, this);
    // mTv is public because the cell writes to it directly.
    mTv = findViewById(R.id.tv_cell_title);
  }
}
