/*
 * Pager adapter that shows each PictureItem's path as a full-size image on a white background. It
 * creates a new ImageView for each page and removes it when the page is destroyed. The page object
 * is the view itself, so isViewFromObject compares identity. After notifyDataSetChanged, the next
 * getItemPosition calls report POSITION_NONE, so the pager rebuilds its existing pages.
 */
package com.garneren.business.ewallet.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneren.business.ewallet.R;
import com.garneren.lib.image.ImageLoader;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<PictureItem> items;
    /**
     * Number of remaining getItemPosition calls that must answer POSITION_NONE after a data
     * change.
     */
    private int staleCount = 0;

    public ImagePagerAdapter(Context context, List<PictureItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setBackgroundColor(Color.WHITE);
        ImageLoader.load(context, imageView, items.get(position).path, R.drawable.ewallet_bg_default_image_color, R.drawable.ewallet_bg_default_image_color);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call, because the pager asks for item positions during that call;
        // with 3 items, the next 3 getItemPosition calls return POSITION_NONE, after which the
        // default answer applies again.
        staleCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // force the pages to be recreated after a data change
        if (staleCount > 0) {
            staleCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
