/*
 * Follows the same parse-and-bind flow as LeftTextRightIconCell, but targets
 * MoreLeftTextRightIconView. The text comes from the text key and an enabled 12 by 12 icon from
 * the icon key.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.attr.TextAttr;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class MoreLeftTextRightIconCell extends BaseCardCell<MoreLeftTextRightIconView> {

    public TextAttr textAttr;
    public ImageAttr iconAttr;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        textAttr = new TextAttr.Builder(data, "text").build();
        iconAttr = new ImageAttr.Builder(data, "icon").
                setEnabled(true).setHeight(12).setWidth(12).build();
    }

    /**
     * Applies the text, then the icon, after the base binding. parseWith must already have filled
     * both fields.
     */
    @Override
    protected void bindViewData(MoreLeftTextRightIconView view) {
        super.bindViewData(view);
        setText(view.getTextView(), textAttr);
        setImage(view.getIconView(), iconAttr);
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }
}
