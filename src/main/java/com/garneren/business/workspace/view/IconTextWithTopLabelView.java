package com.garneren.business.workspace.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.lib.imageloader.ImageLoader;
import com.garneren.lib.imageloader.BitmapCallback;
import com.garneren.lib.widget.tangram.BaseCardView;
import com.pingan.smt.R;

public class IconTextWithTopLabelView extends BaseCardView {

    public static final String TAG = "IconTextWithTopLabelView";
    private ImageView iconView;
    private TextView mText;
    /**
     * Holds the label variants as children; setLabel shows only the child whose id matches the
     * requested type and hides the rest.
     */
    private LinearLayout labelLayout;

    public IconTextWithTopLabelView(Context context) {
        super(context);
    }


    /**
     * Clipping is turned off before inflating, so a label placed outside the padding or the bounds
     * of its parent is still drawn.
     */
    @Override
    protected void initViews(Context context) {
        setClipToPadding(false);
        setClipChildren(false);
        System.out.println("IconTextWithTopLabelViewonResourceReadyinitViews");
        LayoutInflater.from(context).inflate(R.layout.main_cell_icon_text_with_top_label_view, this);
        System.out.println("IconTextWithBgView-initViews");
        iconView = (ImageView) getViewById(com.garneren.business.workspace.R.id.iconView);
        mText = (TextView) getViewById(com.garneren.business.workspace.R.id.tv_name);
        labelLayout = (LinearLayout) getViewById(com.garneren.business.workspace.R.id.labelLayout);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return mText;
    }

    /**
     * Type matching ignores case; any unrecognised value, null included, falls back to the dot
     * label.
     */
    private int getLabelViewId(String type) {
        if ("iv".equalsIgnoreCase(type)) {
            return R.id.iv;
        } else if ("num".equalsIgnoreCase(type)) {
            return com.garneren.business.workspace.R.id.numView;
        } else if ("text".equalsIgnoreCase(type)) {
            return com.garneren.business.workspace.R.id.textView;
        }

        return com.garneren.business.workspace.R.id.dotView;
    }

    /**
     * When show is false only the container is hidden and its children keep their state. When a
     * label is shown, the chosen child's margins are set after its content.
     */
    public void setLabel(final IconTextWithTopLabelCell cell, boolean show, String type, String text,
            String imgUrl, int[] marg) {
        int visible = View.GONE;
        if (show) {
            visible = VISIBLE;
        }

        labelLayout.setVisibility(visible);
        if (show) {
            int viewId = getLabelViewId(type);
            int count = labelLayout.getChildCount();
            View childView = null;
            for (int i = 0; i < count; i++) {
                View v = labelLayout.getChildAt(i);
                if (v.getId() == viewId) {
                    childView = v;
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }

            if (childView != null) {
                int id = childView.getId();
                if (id == com.garneren.business.workspace.R.id.numView
                        || id == com.garneren.business.workspace.R.id.textView) {
                    ((TextView) childView).setText(text);
                } else if (id == R.id.iv) {
                    // A null URL returns here, so the image label stays visible but keeps its
                    // previous margins.
                    if (imgUrl == null) {
                        return;
                    }
                    cell.doLoadImageUrl((ImageView) childView, imgUrl);
                }

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                if (marg != null && marg.length >= 4) {
                    // marg is read as top, right, bottom, left, while setMargins takes left, top,
                    // right, bottom. For {4, 8, 0, 2} this gives left 2, top 4, right 8, bottom 0.
                    // A null or shorter array resets all four margins to 0.
                    params.setMargins(marg[3], marg[0], marg[1], marg[2]);
                } else {
                    params.setMargins(0, 0, 0, 0);
                }
            }
        }
    }

    public void setBgUrl(String bgUrl) {

        if (TextUtils.isEmpty(bgUrl)) {
            return;
        }
        // The check ignores case and covers https too. The bitmap arrives later, and the failure
        // and placeholder callbacks leave the background unchanged.
        if (bgUrl.toLowerCase().startsWith("http")) {// ps：不能简单判断为https
            ImageLoader.getInstance().loadImage(bgUrl, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    iconView.setBackground(new BitmapDrawable(bitmap));
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });


        } else if (bgUrl.startsWith("res://")) {
            int bgRes = this
                    .getResources()
                    .getIdentifier(bgUrl.replace("res://", ""), "drawable",
                            iconView.getContext().getPackageName());

            if (bgRes > 0) {
                iconView.setBackgroundResource(bgRes);
            }
        }
    }
}
