/*
 * View half of the product tile. initViews inflates the layout and caches each child once, and
 * WaterFallItem1Cell reaches them through the getters when binding. The image view is found with
 * the workspace module's R, and the text views with the imported R.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class WaterFallItem1View extends BaseCardView {

  /**
   * Typed as CustomRoundAngleImageView so the cell can call setRatio on it.
   */
  private CustomRoundAngleImageView imageView;
  private TextView markView;
  private TextView text1View;
  private TextView text2View;
  private TextView text3View;
  private TextView priceView;
  private TextView unitView;
  private TextView discountView;
  private TextView text4View;
  private TextView oldPriceView;

  public WaterFallItem1View(Context context) {
    super(context);
  }

  public WaterFallItem1View(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void initViews(Context context) {
    LayoutInflater.from(context).inflate(R.layout.view_waterfall_item1, this);
    // The cast needs the layout's imageView to be a CustomRoundAngleImageView, otherwise inflation
    // setup fails with a ClassCastException.
    imageView = (CustomRoundAngleImageView) findViewById(com.garneren.business.workspace.R.id.imageView);
    markView = (TextView) findViewById(R.id.markView);
    text1View = (TextView) findViewById(R.id.text1View);
    text2View = (TextView) findViewById(R.id.text2View);
    text3View = (TextView) findViewById(R.id.text3View);
    unitView = (TextView) findViewById(R.id.unitView);
    priceView = (TextView) findViewById(R.id.priceView);
    discountView = (TextView) findViewById(R.id.discountView);
    text4View = (TextView) findViewById(R.id.text4View);
    // Looked up by the id oldpriceView. The cell draws a strike-through on this view and toggles
    // its visibility.
    oldPriceView=findViewById(R.id.oldpriceView);
  }

  public CustomRoundAngleImageView getImageView() {
    return imageView;
  }

  public TextView getMarkView() {
    return markView;
  }

  public TextView getText1View() {
    return text1View;
  }

  public TextView getText2View() {
    return text2View;
  }

  public TextView getText3View() {
    return text3View;
  }

  public TextView getUnitView() {
    return unitView;
  }

  public TextView getPriceView() {
    return priceView;
  }

  public TextView getDiscountView() {
    return discountView;
  }

  /**
   * The cell hides or shows this view together with the old price view.
   */
  public TextView getText4View() {
    return text4View;
  }

  /**
   * The cell sets the old price text and its strike-through paint flags on this view.
   */
  public TextView getOldPriceView() {
    return oldPriceView;
  }
}
