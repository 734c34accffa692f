/*
 * A Tangram card view that inflates the horizontal image layout into itself and exposes its
 * rounded image and two text views. HorizontalImageCell reads these views through the getters.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class HorizontalImageView extends BaseCardView {

    private RoundedImageView imageView;
    private TextView text1View;
    private TextView text2View;

    public HorizontalImageView(Context context) {
        super(context);
    }

    public HorizontalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_image, this);
        // The image id comes from the workspace module's R class, while the text ids come from the
        // app's R class.
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        text1View = findViewById(R.id.text1View);
        text2View = findViewById(R.id.text2View);
    }

    public RoundedImageView getImageView() {
        return imageView;
    }

    public TextView getText1View() {
        return text1View;
    }

    public TextView getText2View() {
        return text2View;
    }
}
