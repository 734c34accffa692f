package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.a.c;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

/**
 * Cell that binds seven JSON attributes onto LeftIconThreeTextView. The keys passed in parseWith
 * must match the card data.
 */
public class LeftIconThreeTextCell extends c_2<LeftIconThreeTextView> {

    public a_2 imageAttr;
    public c markAttr;
    public c text1Attr;
    public c text2Attr;
    public c unitAttr;
    public c priceAttr;
    public c discountAttr;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
        // Only the image attribute is built with eD(true); the text attributes are not.
        imageAttr = new a_2.a_3(data, "image").eD(true).awL();
        markAttr = new c.a_2(data, "mark").awP();
        text1Attr = new c.a_2(data, "text1").awP();
        text2Attr = new c.a_2(data, "text2").awP();
        unitAttr = new c.a_2(data, "unit").awP();
        priceAttr = new c.a_2(data, "price").awP();
        discountAttr = new c.a_2(data, "discount").awP();
    }

    @Override
    protected void bindViewData(LeftIconThreeTextView view) {
        // The base binding runs first, then each view is set in the order shown.
        super.bindViewData(view);

        setImage(view.getImageView(), imageAttr);
        setText(view.getMarkView(), markAttr);
        setText(view.getText1View(), text1Attr);
        setText(view.getText2View(), text2Attr);
        setText(view.getUnitView(), unitAttr);
        setText(view.getPriceView(), priceAttr);
        setText(view.getDiscountView(), discountAttr);

    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }
}
