/*
 * Supplies a fixed list of prebuilt page views to a ViewPager, adding each page to the container
 * when it is instantiated and removing it when it is destroyed.
 */
package com.pingan.smt.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    public GuideViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    //界面列表
    private List<View> views;

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // The returned view is the key object later passed to isViewFromObject, so an identity
        // comparison matches each page.
        return views.get(position);
    }
}
