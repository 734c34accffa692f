/*
 * Tangram cell that reads its icon and label settings from the cell JSON in parseWith and applies
 * them to a SingleImageTextView in bindViewData. The title and its style are set through the base
 * class's handling of the "title" key.
 */
package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.c.MarginUtils;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

/**
 * Cell with an icon (iconUrl), a title and an optional label (labelVisible, labelType "dot",
 * "num" or "text", label text, labelMargin) onto SingleImageTextView.
 */
public class SingleImageTextCell extends BaseCardCell<SingleImageTextView> {

    private ImageAttr iconAttr;
    private boolean labelVisible;
    private String labelType;
    private String label;
    private int[] labelMargin;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        // Image settings for the icon, read under the "icon" key and always enabled.
        iconAttr = new ImageAttr.Builder(data, "icon").setEnabled(true).build();
        labelVisible = getBoolean(data, "labelVisible", false);
        // When the JSON omits a key the defaults apply: the label is hidden, its type is "dot",
        // and its text is empty.
        labelType = getString(data, "labelType", "dot");
        label = getString(data, "label", "");
        labelMargin = MarginUtils.getMargins(data, "labelMargin");
    }

    @Override
    protected boolean isDefaultDataEnable() {
        return true;
    }

    @Override
    protected void bindViewData(SingleImageTextView view) {
        super.bindViewData(view);
        setImage(view.getIconView(), iconAttr);
        setTextAndStyle(view, view.getTitleView(), "title");
        // The view receives all four label values and decides how to show them from the type.
        view.setLabel(labelVisible, labelType, label, labelMargin);
    }
}
