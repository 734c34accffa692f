package com.garneren.business.workspace.view;

import android.text.TextUtils;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class TitleForYouCell extends BaseCardCell<TitleForYouView> {

  @Override
  public void parseWith(JSONObject data, MVHelper serviceManager) {
    super.parseWith(data, serviceManager);
  }

  @Override
  protected void bindViewData(TitleForYouView view) {
    super.bindViewData(view);
    // Text and style are applied only for a non-empty title. Otherwise the text is cleared, so a
    // reused view shows no earlier title.
    if (!TextUtils.isEmpty(optStringParam("title"))) {
        setTextAndStyle(view, view.mTv, "title");
    } else {
        view.mTv.setText("");
    }
  }

}
