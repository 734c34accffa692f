/*
 * A Tangram cell that reads an image, a mark and three text attributes from its JSON data and
 * binds them to a HorizontalScrollImageView. parseWith stores the parsed attributes, and
 * bindViewData later copies them onto the view's children, so the two must run in that order.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class HorizontalScrollImageCell extends BaseCardCell<HorizontalScrollImageView> {

    public ImageAttr imageAttr;
    public TextAttr markAttr;
    public TextAttr text1Attr;
    public TextAttr text2Attr;
    public TextAttr text3Attr;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        // Only the image attribute is explicitly enabled. The text attributes come from their keys
        // with the builder's defaults.
        imageAttr = new ImageAttr.Builder(data, "image")
                .setEnabled(true)
                .build();
        markAttr = new TextAttr.Builder(data, "mark")
                .build();
        text1Attr = new TextAttr.Builder(data, "text1")
                .build();
        text2Attr = new TextAttr.Builder(data, "text2")
                .build();
        text3Attr = new TextAttr.Builder(data, "text3")
                .build();
    }

    @Override
    protected void bindViewData(HorizontalScrollImageView view) {
        // The base binding runs first, then each stored attribute is applied to the matching child
        // view through the getters.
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
