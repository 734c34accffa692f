/*
 * Card cell for a product tile. parseWith reads the image ratio and builds image and text
 * attributes once from the card's JSON. bindViewData copies them onto a WaterFallItem1View. It
 * also strikes through the old price and shows or hides the old price and text4 according to the
 * discount content.
 */
package com.garneren.business.workspace.view;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class WaterFallItem1Cell extends BaseCardCell<WaterFallItem1View> {

  private float ratio;
  private ImageAttr imageAttr;
  private TextAttr markAttr;
  private TextAttr text1Attr;
  private TextAttr text2Attr;
  private TextAttr text3Attr;
  private TextAttr priceAttr;
  private TextAttr unitAttr;
  private TextAttr discountAttr;
  private TextAttr text4Attr;
  private TextAttr oldPriceAttr;

  public WaterFallItem1Cell() {
    super();
  }

  @Override
  public void parseWith(JSONObject data, MVHelper serviceManager) {
    super.parseWith(data, serviceManager);

    // A NaN from getDouble falls back to a ratio of 1. Any other value is narrowed to float, and
    // bindViewData passes it to the image view's setRatio.
    double ratio = getDouble(data, "ratio");
    if (Double.isNaN(ratio)) {
      this.ratio = 1f;
    } else {
      this.ratio = (float) ratio;
    }
    imageAttr = new ImageAttr.Builder(data, "image")
        .setEnabled(true)
        .build();
    markAttr = new TextAttr.Builder(data, "mark")
        .build();
    text1Attr = new TextAttr.Builder(data, "text1")
        .build();
    text2Attr = new TextAttr.Builder(data, "text2")
        .build();
    priceAttr = new TextAttr.Builder(data, "price")
        .build();
    discountAttr = new TextAttr.Builder(data, "discount")
        .build();
    text4Attr = new TextAttr.Builder(data, "text4")
        .build();

      // The old price is parsed here, but bindViewData styles the old price view from the
      // "oldprice" parameter through setTextAndStyle.
      oldPriceAttr = new TextAttr.Builder(data, "oldprice")
              .build();
  }

  @Override
  protected boolean isDefaultDataEnable() {
    return true;
  }

  @Override
  protected void bindViewData(WaterFallItem1View view) {
    super.bindViewData(view);

    // The ratio is applied before the image is set.
    view.getImageView().setRatio(ratio);

    setImage(view.getImageView(), imageAttr);
      setText(view.getMarkView(), markAttr);
      setText(view.getText1View(), text1Attr);
    setText(view.getPriceView(), priceAttr);
    setText(view.getDiscountView(), discountAttr);
      setTextAndStyle(view,view.getOldPriceView(),"oldprice");
      // setFlags replaces all paint flags with strike-through and anti-alias, and does this again
      // on every bind.
      view.getOldPriceView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
      // Only a discount of exactly "起" hides the old price and text4. An empty or any other
      // discount shows both. Both branches set visibility, so a reused view never keeps the
      // previous item's state.
      if(!TextUtils.isEmpty(discountAttr.getContent())&&discountAttr.getContent().equals("起")){
          view.getOldPriceView().setVisibility(View.GONE);
          view.getText4View().setVisibility(View.GONE);
      }else{

          view.getOldPriceView().setVisibility(View.VISIBLE);
          view.getText4View().setVisibility(View.VISIBLE);
      }
  }
}
