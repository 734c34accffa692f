/*
 * A Tangram cell that shows an icon with a title below it and an optional top label. parseWith
 * reads the label settings, the icon, the gap and the text gravity from the JSON data.
 * bindViewData then sets the label, icon and title on the view, uses the gap as the title's top
 * margin, and aligns the title by textLayoutGravity.
 */
package com.garneren.business.workspace.view;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.attr.ImageAttr;
import com.garneren.lib.widget.tangram.c.MarginUtils;
import com.garneren.lib.widget.tangram.BaseCardCell;
import com.garneren.lib.widget.tangram.c.SizeUtils;
import com.tmall.wireless.tangram.MVHelper;

import org.json.JSONObject;

public class IconTextWithTopLabelCell extends BaseCardCell<IconTextWithTopLabelView> {

    /**
     * TITLE is the key setTextAndStyle uses to find the title's text and style. GAP is the data
     * key for the spacing in dp.
     */
    public static final String TITLE = "title";
    public static final String GAP = "gap";

    private ImageAttr iconAttr;
    private float gap;
    private int gapPx;

    private String label;
    private String labelType;
    private int[] labelMargin;
    private boolean labelVisible;
    private String labelUrl;
    private String textLayoutGravity;

    @Override
    public void parseWith(JSONObject data, MVHelper serviceManager) {
        super.parseWith(data, serviceManager);
        // gap defaults to 2 when the key is missing. It is converted once by dp2px into gapPx, which
        // becomes the title's top margin.
        gap = getFloat(data, GAP, 2.f);
        gapPx = SizeUtils.dp2px(gap);
        labelVisible = getBoolean(data, "labelVisible", false);
        // When no labelType is given, it defaults to "iv" and the label text defaults to empty.
        // Both are passed to the view's setLabel unchanged.
        labelType = getString(data, "labelType", "iv");
        label = getString(data, "label", "");
        labelMargin = MarginUtils.getMargins(data, "labelMargin");
        textLayoutGravity = optStringParam("textLayoutGravity");
        labelUrl = getString(data, "labelUrl");
        // The icon defaults to 36 by 36 and is enabled. The data under "icon" may set other
        // values.
        iconAttr = new ImageAttr.Builder(data, "icon")
                .setWidth(36.0)
                .setHeight(36.0)
                .setEnabled(true)
                .build();
    }

    @Override
    protected void bindViewData(IconTextWithTopLabelView view) {
        super.bindViewData(view);
        ImageView iconView = view.getIconView();
        TextView titleView = view.getTitleView();
        // The label is configured before the icon and title are bound, with the cell passed in as
        // the first argument.
        view.setLabel(this, labelVisible, labelType, label, labelUrl, labelMargin);
        setImage(iconView, iconAttr);
        setTextAndStyle(view, titleView, TITLE);
        // The cast requires the title's parent to be a LinearLayout, or it throws
        // ClassCastException. The margin is changed directly on the existing params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMargins(0, gapPx, 0, 0);
        // Only "right" and "left" are recognised. Any other value, a null one included, centres
        // the title.
        if ("right".equals(textLayoutGravity)) {
            titleView.setGravity(Gravity.RIGHT);
        } else if ("left".equals(textLayoutGravity)) {
            titleView.setGravity(Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER);
        }
    }
}
