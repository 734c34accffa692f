package com.garneren.business.workspace.view;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.c.d;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

public class IconTextWithTopLabelCell extends c_2<IconTextWithTopLabelView> {

    public static final String TITLE = "title";
    public static final String GAP = "gap";

    private a_2 iconAttr;
    private float gap;
    private int gapPx;

    private String label;
    private String labelType;
    private int[] labelMargin;
    private boolean labelVisible;
    private String labelUrl;
    private String textLayoutGravity;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
        // gap defaults to 2 when the key is missing. It is converted once by ae into gapPx, which
        // becomes the title's top margin.
        gap = getFloat(data, GAP, 2.f);
        gapPx = com.garneren.lib.widget.tangram.c.a_2.ae(gap);
        labelVisible = getBoolean(data, "labelVisible", false);
        labelType = getString(data, "labelType", "iv");
        label = getString(data, "label", "");
        labelMargin = d.f(data, "labelMargin");
        textLayoutGravity = optStringParam("textLayoutGravity");
        labelUrl = getString(data, "labelUrl");
        iconAttr = new a_2.a_3(data, "icon")
                .H(36.0)
                .I(36.0)
                .eD(true)
                .awL();
    }

    @Override
    protected void bindViewData(IconTextWithTopLabelView view) {
        super.bindViewData(view);
        ImageView iconView = view.getIconView();
        TextView titleView = view.getTitleView();
        view.setLabel(this, labelVisible, labelType, label, labelUrl, labelMargin);
        setImage(iconView, iconAttr);
        setTextAndStyle(view, titleView, TITLE);
        // The cast requires the title's parent to be a LinearLayout. Any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.setMargins(0, gapPx, 0, 0);
        // Only "right" and "left" are recognised. A null, missing or other value centres the
        // title, and the constant-first equals keeps null from throwing.
        if ("right".equals(textLayoutGravity)) {
            titleView.setGravity(Gravity.RIGHT);
        } else if ("left".equals(textLayoutGravity)) {
            titleView.setGravity(Gravity.LEFT);
        } else {
            titleView.setGravity(Gravity.CENTER);
        }
    }
}
