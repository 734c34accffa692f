package com.garneren.business.workspace.view;

import android.text.TextUtils;
import android.view.View;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.a.c;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cell with two texts and an image whose source depends on the "imageUrl" string.
 */
public class RightIconTwoTextCell extends c_2<RightIconTwoTextView> {

    private a_2 imageAttr;
    private c titleAttr;
    private c contentAttr;
    private float ratio;
    private String imgUrl;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);

        double tmpRatio = getDouble(data, "ratio");
        imgUrl = getString(data, "imageUrl");
        // A NaN from getDouble falls back to a ratio of 1.33.
        if (Double.isNaN(tmpRatio)) {
            this.ratio = 1.33f;
        } else {
            this.ratio = (float) tmpRatio;
        }

        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("res://")) {
            imageAttr = new a_2.a_3(data, "image").awL();
        } else if (imgUrl.contains(",") && imgUrl.contains("http")) {
            // The data is rewritten before the attribute is built from it, so "httpA,httpB" is
            // stored back as "httpA". If put fails, the trace is printed and the original value
            // stays.
            String s = imgUrl.split(",")[0];
            try {
                data.put("imageUrl", s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            imageAttr = new a_2.a_3(data, "image").eD(true).awL();
        }else {
            imageAttr = new a_2.a_3(data, "image").eD(true).awL();
        }
        titleAttr = new c.a_2(data, "title").mm(15).awP();
        contentAttr = new c.a_2(data, "content").mm(11).awP();

    }

    @Override
    protected void bindViewData(RightIconTwoTextView view) {
        super.bindViewData(view);

        // 如果是本地图片路径则隐藏图片
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("res://")) {
            view.getImageView().setVisibility(View.GONE);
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
