/*
 * Inflates view_left_icon_three_text2 and keeps references to its rounded image and six text
 * views. LeftIconThreeTextCell fetches these through the getters to bind data. The getters return
 * whatever initViews stored, so they hold no views before it runs.
 */
package com.garneren.business.workspace.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class LeftIconThreeTextView extends BaseCardView {

    /**
     * The image id comes from the workspace module's R, while the text view ids come from the
     * app's R.
     */
    private RoundedImageView imageView;
    private TextView markView;
    private TextView text1View;
    private TextView text2View;
    private TextView unitView;
    private TextView priceView;
    private TextView discountView;

    public LeftIconThreeTextView(Context context) {
        super(context);
    }

    public LeftIconThreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view itself, then finds each child by id. An id missing from
     * the layout leaves its field null.
     */
    @Override
    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_left_icon_three_text2, this);
        imageView = findViewById(com.garneren.business.workspace.R.id.imageView);
        markView = findViewById(R.id.markView);
        text1View = findViewById(R.id.text1View);
        text2View = findViewById(R.id.text2View);
        unitView = findViewById(R.id.unitView);
        priceView = findViewById(R.id.priceView);
        discountView = findViewById(R.id.discountView);

    }

    public RoundedImageView getImageView() {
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

    public TextView getUnitView() {
        return unitView;
    }

    public TextView getPriceView() {
        return priceView;
    }

    public TextView getDiscountView() {
        return discountView;
    }
}
