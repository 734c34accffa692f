/*
 * Reads seven display attributes from the card JSON in parseWith and applies each one to the
 * matching view of LeftIconThreeTextView in bindViewData. parseWith has to run before
 * bindViewData, because the attribute fields stay null until it does.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class LeftIconThreeTextCell extends BaseCardCell<LeftIconThreeTextView> {

    public ImageAttr imageAttr;
    public TextAttr markAttr;
    public TextAttr text1Attr;
    public TextAttr text2Attr;
    public TextAttr unitAttr;
    public TextAttr priceAttr;
    public TextAttr discountAttr;

    /**
     * The base class parses first, then each attribute is built from its own JSON key.
     */
    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        // Only the image attribute is built with setEnabled(true); the text attributes are not.
        imageAttr = new ImageAttr.Builder(data, "image").setEnabled(true).build();
        markAttr = new TextAttr.Builder(data, "mark").build();
        text1Attr = new TextAttr.Builder(data, "text1").build();
        text2Attr = new TextAttr.Builder(data, "text2").build();
        unitAttr = new TextAttr.Builder(data, "unit").build();
        priceAttr = new TextAttr.Builder(data, "price").build();
        discountAttr = new TextAttr.Builder(data, "discount").build();
    }

    /**
     * Runs after the base binding. The image goes through setImage and the six text fields through
     * setText, one call per view.
     */
    @Override
    protected void bindViewData(LeftIconThreeTextView view) {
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
