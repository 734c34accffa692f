/*
 * Card view with an icon, a name and a corner label. initViews inflates the layout and caches the
 * three views. The getters give the icon and name to whoever binds data. setLabel picks a label
 * child by type, shows it, hides its siblings, and then sets its text and margins.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class SingleImageTextView extends BaseCardView {


  private TextView mText;
  private ImageView iconView;
  private LinearLayout labelLayout;

  public SingleImageTextView(Context context) {
    super(context);
  }

  @Override
  protected void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.single_image_text_view, this);
    iconView = getViewById(com.garneren.business.workspace.R.id.iconView);
    mText = getViewById(com.garneren.business.workspace.R.id.tv_name);
    labelLayout = getViewById(com.garneren.business.workspace.R.id.labelLayout);
  }

  public ImageView getIconView() {
    return iconView;
  }

  public TextView getTitleView() {
    return mText;
  }

  //dotView 、numView（带数字）、textView（带文本，如“新”）
  private int getLabelViewId(String type) {
    // The type match ignores case, so "NUM" also picks numView. A null type or any other value
    // falls back to dotView.
    if ("num".equalsIgnoreCase(type)) {
      return com.garneren.business.workspace.R.id.numView;
    } else if ("text".equalsIgnoreCase(type)) {
      return com.garneren.business.workspace.R.id.textView;
    } else {
      return com.garneren.business.workspace.R.id.dotView;
    }
  }

  /**
   * When isShow is false, only the container is hidden. The children keep their earlier
   * visibility, text and margins until the next call that shows the label.
   */
  public void setLabel(boolean isShow, String type, String text, int[] paddings) {
    labelLayout.setVisibility(isShow ? VISIBLE : GONE);
    if (isShow) {
      int viewId = getLabelViewId(type);
      View selectView = null;
      int count = labelLayout.getChildCount();
      // Every child is visited so that the label shown last time is hidden again. If no child has
      // the chosen id, all children end up hidden and selectView stays null, so nothing below
      // runs.
      for (int i = 0; i < count; i++) {
        View childView = labelLayout.getChildAt(i);
        if (childView.getId() == viewId) {
          childView.setVisibility(VISIBLE);
          selectView = childView;
        } else {
          childView.setVisibility(GONE);
        }
      }

      if (selectView != null) {
        int selectViewId = selectView.getId();
        // Only the number and text labels take the given text. For the dot label, the text
        // argument is ignored.
        if (selectViewId == com.garneren.business.workspace.R.id.numView || selectViewId == com.garneren.business.workspace.R.id.textView) {
          TextView textView = (TextView)selectView;
          textView.setText(text);
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selectView.getLayoutParams();
        // margins are given as top, right, bottom, left
        if (paddings != null && paddings.length >= 4) {
          // For example, paddings {4, 8, 12, 16} gives left 16, top 4, right 8 and bottom 12. A
          // null array or one shorter than four resets all margins to 0, so a reused label never
          // keeps old margins.
          params.setMargins(paddings[3], paddings[0], paddings[1], paddings[2]);
        } else {
          params.setMargins(0, 0, 0, 0);
        }
      }
    }
  }
}
