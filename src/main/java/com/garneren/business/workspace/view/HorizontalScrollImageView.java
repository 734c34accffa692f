/*
 * A Tangram card view that inflates the horizontal scroll image layout into itself. It holds one
 * image view, a mark text and three text views, which HorizontalScrollImageCell fills through the
 * getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class HorizontalScrollImageView extends BaseCardView {

    private ImageView imageView;
    private TextView markView;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;

    public HorizontalScrollImageView(Context context) {
        super(context);
    }

    public HorizontalScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        // The layout is attached to this view, so the lookups below find children inside it.
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_scroll_image, this);
        // The image id is taken from the workspace module's R class, and the text ids from the
        // app's R class. Each id must exist in the inflated layout, or the getter returns null.
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        markView = findViewById(R.id.markView);
        text1View = findViewById(R.id.text1View);
        text2View = findViewById(R.id.text2View);
        text3View = findViewById(R.id.text3View);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getMarkView() {
        return markView;
    }

    public TextView getText1View() {
        return text1View;
    }

    public TextView getText2View() {
        return text2View;
    }

    public TextView getText3View() {
        return text3View;
    }
}
