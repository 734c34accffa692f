package com.garneren.business.workspace.view;

import com.garneren.lib.widget.tangram.a.a_2;
import com.garneren.lib.widget.tangram.a.c;
import com.garneren.lib.widget.tangram.c_2;
import com.tmall.wireless.tangram.d_2;

import org.json.JSONObject;

/**
 * Uses the same keys and attribute settings as LeftTextRightIconCell, but binds them to
 * MoreLeftTextRightIconView.
 */
public class MoreLeftTextRightIconCell extends c_2<MoreLeftTextRightIconView> {

    public c textAttr;
    public a_2 iconAttr;

    @Override
    public void parseWith(JSONObject data, d_2 serviceManager) {
        super.parseWith(data, serviceManager);
        textAttr = new c.a_2(data, "text").awP();
        iconAttr = new a_2.a_3(data, "icon").
                eD(true).I(12).H(12).awL();
    }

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
