package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.a.c;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

public class HorizontalImageCell extends c_2<HorizontalImageView> {

    public a_2 imageAttr;
    public c text1Attr;
    public c text2Attr;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
        // The image, text1 and text2 keys of the cell JSON fill the attributes that bindViewData
        // applies to the matching views.
        imageAttr = new a_2.a_3(data, "image")
                .eD(true)
                .awL();
        text1Attr = new c.a_2(data, "text1")
                .awP();
        text2Attr = new c.a_2(data, "text2")
                .awP();
    }

    @Override
    protected void bindViewData(HorizontalImageView view) {
        super.bindViewData(view);
        setImage(view.getImageView(), imageAttr);
        setText(view.getText1View(), text1Attr);
        setText(view.getText2View(), text2Attr);
    }

    /**
     * Returning true turns on the base cell's default data handling.
     */
    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

}
