/*
 * Builds the sideways-scrolling row that BannerCell fills with pictures. A horizontal LinearLayout
 * sits inside a HorizontalScrollView, which spans the card's width, so the row scrolls once its
 * pictures are wider than the card.
 */
package com.garneren.business.workspace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.garneren.lib.widget.tangram.BaseCardView;

/**
 * A row of banner pictures that scrolls sideways.
 */
public class BannerView extends BaseCardView {

    private LinearLayout pictures;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        pictures = new LinearLayout(context);
        pictures.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(pictures);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns the row made in initViews, so this is null until initViews has run.
     */
    public LinearLayout getPictures() {
        return pictures;
    }
}
