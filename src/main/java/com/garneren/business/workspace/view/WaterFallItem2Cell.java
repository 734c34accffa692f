/*
 * Card cell for a promotion tile. parseWith reads the image ratio and the text attributes from the
 * card's JSON once. bindViewData applies them to a WaterFallItem2View: text1 fills the title,
 * text2 the content and text4 the activity label. Whether an old price is present decides the
 * promotion background and whether the old price and activity label are shown.
 */
package com.garneren.business.workspace.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.garneren.business.workspace.R;
import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class WaterFallItem2Cell extends BaseCardCell<WaterFallItem2View> {

  private float ratio;
  private ImageAttr imageAttr;
  private TextAttr titleAttr;
  private TextAttr contentAttr;
  private TextAttr activityAttr;
  private TextAttr priceAttr;
  private TextAttr discountAttr;
  private TextAttr oldPriceAttr;
  private TextAttr text1Attr;
  private TextAttr text2Attr;

  public WaterFallItem2Cell() {
    super();
  }

  @Override
  public void parseWith(JSONObject data, MVHelper serviceManager) {
    super.parseWith(data, serviceManager);

    double ratio = getDouble(data, "ratio");
    if (Double.isNaN(ratio)) {
      // A NaN from getDouble falls back to a ratio of 0.56, which gives a wider-than-tall image.
      this.ratio = 0.56f;
    } else {
      this.ratio = (float) ratio;
    }
    imageAttr = new ImageAttr.Builder(data, "image")
        .setEnabled(true)
        .build();
    text1Attr = new TextAttr.Builder(data, "text1")
        .build();
    text2Attr = new TextAttr.Builder(data, "text2")
        .build();
    // The price text defaults to white through the builder.
    priceAttr = new TextAttr.Builder(data, "price")
        .setTextColor(Color.WHITE)
        .build();
    discountAttr = new TextAttr.Builder(data, "discount")
        .build();
    oldPriceAttr = new TextAttr.Builder(data, "oldprice")
        .build();
    // The "活动" label of a discounted item.
    activityAttr = new TextAttr.Builder(data, "text4")
        .build();

  }

  @Override
  protected boolean isDefaultDataEnable() {
    return true;
  }

  @Override
  protected void bindViewData(WaterFallItem2View view) {
    super.bindViewData(view);

    view.getImageView().setRatio(ratio);

    // The image ratio is applied just before the image is set.
    setImage(view.getImageView(), imageAttr);
    setText(view.getTitleView(), text1Attr);
    setText(view.getContentView(), text2Attr);
    setText(view.getActivityView(), activityAttr);
    setText(view.getPriceView(), priceAttr);
    setTextAndStyle(view,view.getOldPriceView(),"oldprice");
    // setFlags replaces all paint flags with strike-through and anti-alias on each bind.
    view.getOldPriceView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
    oldPriceAttr.setFontSize(11);
    oldPriceAttr.setColor(R.color.white_ffffff);
    // Only the presence of oldPriceAttr content is checked here. With no old price, the plain
    // background is used and the old price and activity label are hidden. Otherwise, the activity
    // background is used and both are shown. Both branches set every value, so reused views never
    // carry over state.
    if(TextUtils.isEmpty(oldPriceAttr.getContent())){
      view.getPromotionLayout().setBackgroundResource(com.pingan.smt.R.drawable.pasc_index_scenic);
        view.getOldPriceView().setVisibility(View.GONE);
        view.getActivityView().setVisibility(View.GONE);
    }else{
        view.getPromotionLayout().setBackgroundResource(com.pingan.smt.R.drawable.pasc_index_scenic_activity);
        view.getOldPriceView().setVisibility(View.VISIBLE);
        view.getActivityView().setVisibility(View.VISIBLE);
    }

  }
}
