package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.a.c;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

public class HorizontalScrollImageCell extends c_2<HorizontalScrollImageView> {

    public a_2 imageAttr;
    public c markAttr;
    public c text1Attr;
    public c text2Attr;
    public c text3Attr;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
        // The keys image, mark, text1, text2 and text3 in the cell JSON map one-to-one to the
        // views bound in bindViewData.
        imageAttr = new a_2.a_3(data, "image")
                .eD(true)
                .awL();
        markAttr = new c.a_2(data, "mark")
                .awP();
        text1Attr = new c.a_2(data, "text1")
                .awP();
        text2Attr = new c.a_2(data, "text2")
                .awP();
        text3Attr = new c.a_2(data, "text3")
                .awP();
    }

    /**
     * The attribute fields are assigned only in parseWith. Binding before parsing passes null
     * attributes to setImage and setText.
     */
    @Override
    protected void bindViewData(HorizontalScrollImageView view) {
        super.bindViewData(view);
        setImage(view.getImageView(), imageAttr);
        setText(view.getMarkView(), markAttr);
        setText(view.getText1View(), text1Attr);
        setText(view.getText2View(), text2Attr);
        setText(view.getText3View(), text3Attr);
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

}
