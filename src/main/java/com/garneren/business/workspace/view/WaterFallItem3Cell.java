/*
 * Card cell for an image tile with a title and content text laid over it. parseWith reads the
 * ratio and builds the image and text attributes from the card's JSON. bindViewData applies the
 * ratio first and then sets the image, title and content on a WaterFallItem3View.
 */
package com.garneren.business.workspace.view;

import android.graphics.Color;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class WaterFallItem3Cell extends BaseCardCell<WaterFallItem3View> {

  private float ratio;
  private ImageAttr imageAttr;
  private TextAttr titleAttr;
  private TextAttr contentAttr;

  public WaterFallItem3Cell() {
    super();
  }

  @Override
  public void parseWith(JSONObject data, MVHelper serviceManager) {
    super.parseWith(data, serviceManager);

    double ratio = getDouble(data, "ratio");
    if (Double.isNaN(ratio)) {
      // A NaN from getDouble falls back to 1.33. Any other value is narrowed to float.
      this.ratio = 1.33f;
    } else {
      this.ratio = (float) ratio;
    }
    imageAttr = new ImageAttr.Builder(data, "image")
        .setEnabled(true)
        .build();
        // The builder gives the title white text at size 15.
        titleAttr = new TextAttr.Builder(data, "title")
        .setTextColor(Color.WHITE)
        .setTextSize(15)
        .build();
        // The builder gives the content white text at size 11.
        contentAttr = new TextAttr.Builder(data, "content")
        .setTextColor(Color.WHITE)
        .setTextSize(11)
        .build();
  }

  @Override
  protected boolean isDefaultDataEnable() {
    return true;
  }

  @Override
  protected void bindViewData(WaterFallItem3View view) {
    super.bindViewData(view);

    // The ratio is applied before setImage on every bind, so a reused view takes this item's
    // ratio.
    view.getImageView().setRatio(ratio);

    setImage(view.getImageView(), imageAttr);
    setText(view.getTitleView(), titleAttr);
    setText(view.getContentView(), contentAttr);
  }
}
