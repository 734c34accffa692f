/*
 * A card view with one horizontal, vertically centred line: a pin-mark text followed by a title
 * text. Both are built by initViews from the BaseCardView constructor, and AnnouncementCell fills
 * them through the two getters.
 */
package com.garneren.lib.widget.tangram;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One line: a "top" mark for a pinned announcement, then its title.
 */
public class AnnouncementView extends BaseCardView {

    private TextView topView;
    private TextView titleView;

    public AnnouncementView(Context context) {
        super(context);
    }

    public AnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This runs inside the superclass constructor, before this class's field initialisers. The
     * view fields must therefore have no initialisers, or those would overwrite the views created
     * here.
     */
    @Override
    protected void initViews(Context context) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        topView = new TextView(context);
        titleView = new TextView(context);
        // The title is kept to one line whatever its length.
        titleView.setSingleLine(true);
        line.addView(topView);
        line.addView(titleView);
        addView(line);
    }

    public TextView getTopView() {
        return topView;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
