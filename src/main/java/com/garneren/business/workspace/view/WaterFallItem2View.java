/*
 * View half of the promotion tile. initViews inflates the layout and caches each child once, and
 * WaterFallItem2Cell reaches them through the getters when binding. The image, title and content
 * views are found with the workspace module's R, and the rest with the imported R.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class WaterFallItem2View extends BaseCardView {

  private CustomRoundAngleImageView imageView;
  private TextView titleView;
  private TextView contentView;
  /**
   * The container whose background the cell switches depending on whether an old price is present.
   */
  private LinearLayout promotionLayout;
  private TextView activityView;
  private TextView priceView;
  private TextView discountView;
  private TextView oldPriceView;

  public WaterFallItem2View(Context context) {
    super(context);
  }

  public WaterFallItem2View(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_waterfall_item2, this);
    // The cast needs the layout's imageView to be a CustomRoundAngleImageView, so that the cell
    // can call setRatio on it.
    imageView = (CustomRoundAngleImageView) findViewById(com.garneren.business.workspace.R.id.imageView);
    titleView = (TextView) findViewById(com.garneren.business.workspace.R.id.titleView);
    contentView = (TextView) findViewById(com.garneren.business.workspace.R.id.contentView);
    promotionLayout = findViewById(R.id.promotionLayout);
    // Looked up by the id activitysView. The cell writes the text4 label here and hides it when
    // there is no old price.
    activityView = findViewById(R.id.activitysView);
    priceView = findViewById(R.id.priceView);
    discountView = findViewById(R.id.discountView);
    oldPriceView = findViewById(R.id.oldpriceView);
  }

  public CustomRoundAngleImageView getImageView() {
    return imageView;
  }

  public TextView getTitleView() {
    return titleView;
  }

  public TextView getContentView() {
    return contentView;
  }

  /**
   * The cell calls setBackgroundResource on the returned layout for each bound item.
   */
  public LinearLayout getPromotionLayout() {
    return promotionLayout;
  }

  public TextView getActivityView() {
    return activityView;
  }

  public TextView getPriceView() {
    return priceView;
  }

  public TextView getDiscountView() {
    return discountView;
  }

  /**
   * The cell strikes through this view and hides it when the old price is empty.
   */
  public TextView getOldPriceView() {
    return oldPriceView;
  }
}
