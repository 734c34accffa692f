/*
 * Parses one text attribute from the text key and one 12 by 12 enabled icon from the icon key of
 * the card JSON. It binds both to LeftTextRightIconView.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class LeftTextRightIconCell extends BaseCardCell<LeftTextRightIconView> {

    public TextAttr textAttr;
    public ImageAttr iconAttr;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        textAttr = new TextAttr.Builder(data, "text").build();
        // The icon is built with setEnabled(true), I(12) and H(12); the text attribute uses the defaults.
        iconAttr = new ImageAttr.Builder(data, "icon").
                setEnabled(true).setHeight(12).setWidth(12).build();
    }

    /**
     * Applies the text, then the icon, after the base binding. Both fields are set only by
     * parseWith.
     */
    @Override
    protected void bindViewData(LeftTextRightIconView view) {
        super.bindViewData(view);
        setText(view.getTextView(), textAttr);
        setImage(view.getIconView(), iconAttr);
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }
}
