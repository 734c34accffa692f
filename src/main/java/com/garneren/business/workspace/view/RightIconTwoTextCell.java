/*
 * Parses a card with an image, a title and a content text, and binds them to RightIconTwoTextView.
 * How the image attribute is built depends on the shape of the imageUrl value. The imgUrl captured
 * here is checked again in bindViewData to decide whether the image view is shown.
 */
package com.garneren.business.workspace.view;

import android.text.TextUtils;
import android.view.View;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RightIconTwoTextCell extends BaseCardCell<RightIconTwoTextView> {

    private ImageAttr imageAttr;
    private TextAttr titleAttr;
    private TextAttr contentAttr;
    private float ratio;
    private String imgUrl;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);

        // A ratio that comes back as NaN falls back to 1.33; any other value is narrowed to float.
        double tmpRatio = getDouble(data, "ratio");
        imgUrl = getString(data, "imageUrl");
        if (Double.isNaN(tmpRatio)) {
            this.ratio = 1.33f;
        } else {
            this.ratio = (float) tmpRatio;
        }

        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("res://")) {
            imageAttr = new ImageAttr.Builder(data, "image").build();
        } else if (imgUrl.contains(",") && imgUrl.contains("http")) {
            String s = imgUrl.split(",")[0];
            try {
                data.put("imageUrl", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageAttr = new ImageAttr.Builder(data, "image").setEnabled(true).build();
        }else {
            imageAttr = new ImageAttr.Builder(data, "image").setEnabled(true).build();
        }
        titleAttr = new TextAttr.Builder(data, "title").setTextSize(15).build();
        contentAttr = new TextAttr.Builder(data, "content").setTextSize(11).build();

    }

    @Override
    protected void bindViewData(RightIconTwoTextView view) {
        super.bindViewData(view);

        // 如果是本地图片路径则隐藏图片
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("res://")) {
            view.getImageView().setVisibility(View.GONE);
        } else {
            view.getImageView().setVisibility(View.VISIBLE);
        }
        setImage(view.getImageView(), imageAttr);
        setText(view.getTitleView(), titleAttr);
        setText(view.getContentView(), contentAttr);
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

}
