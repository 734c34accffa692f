/*
 * A Tangram cell that reads an image and two text attributes from its JSON data and binds them to
 * a HorizontalImageView. parseWith must run before bindViewData, which applies the stored
 * attributes to the view's image and text children.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class HorizontalImageCell extends BaseCardCell<HorizontalImageView> {

    public ImageAttr imageAttr;
    public TextAttr text1Attr;
    public TextAttr text2Attr;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        // Each attribute is built from the named key in data. The image attribute is explicitly
        // enabled.
        imageAttr = new ImageAttr.Builder(data, "image")
                .setEnabled(true)
                .build();
        text1Attr = new TextAttr.Builder(data, "text1")
                .build();
        text2Attr = new TextAttr.Builder(data, "text2")
                .build();
    }

    @Override
    protected void bindViewData(HorizontalImageView view) {
        // The image and text views are filled after the base class binds its data.
        super.bindViewData(view);
        setImage(view.getImageView(), imageAttr);
        setText(view.getText1View(), text1Attr);
        setText(view.getText2View(), text2Attr);
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

}
