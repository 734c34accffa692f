/*
 * Shows the first-run guide as three swipeable full-screen pages with a row of dot indicators
 * below them. Swiping or tapping a dot changes the page, and the selected dot is stretched wider.
 * Tapping the last page opens MainActivity. Leaving the guide in any way writes false to the
 * "welcomePage"/"first_open" preference through SharedPrefUtils. PrivacyHelper.goToMain reads that
 * same file and key name when it chooses between this guide and the main screen.
 */
package com.pingan.smt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneren.lib.base.util.SharedPrefUtils;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.widget.refreshlayout.util.DensityUtil;
import com.pingan.smt.R;
import com.pingan.smt.ui.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends Activity implements View.OnClickListener {

    /**
     * The page order and the page count come from this array. The indicator container must hold at
     * least this many ImageView children.
     */
    private static final int[] guideLayouts=new int[]{
            R.layout.guide_view_one,
            R.layout.guide_view_two,
            R.layout.guide_view_three
    };

    private GuideViewPagerAdapter guideAdapter;
    private List<View> pageViews;
    private ImageView[] indicators;
    /**
     * Index of the dot that is currently selected. selectIndicator uses it to know which dot to
     * shrink back.
     */
    private int currentIndex;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        pageViews=new ArrayList<>();
        // Pages are inflated without a parent, and the adapter places them in the ViewPager.
        for (int i = 0; i < guideLayouts.length; i++) {
            View page = LayoutInflater.from(this).inflate(guideLayouts[i],null);
            pageViews.add(page);
        }
        //点击最后一张图，进入主页
        int count = pageViews.size();
        // Only the last page gets a click listener, so earlier pages can only be swiped.
        if (count > 0) {
            View view =pageViews.get(count - 1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMain();
                }
            });
        }

        viewPager = (ViewPager) findViewById(R.id.vp_guide);
        guideAdapter=new GuideViewPagerAdapter(pageViews);
        viewPager.setAdapter(guideAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        initIndicators();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because finish runs on every pause, the guide never returns once the user leaves it, for
        // example by pressing home. The flag is saved here as well, so the guide is also marked as
        // seen on that path.
        SharedPrefUtils.getInstance().putBoolean("welcomePage","first_open",false);
        StatisticsManager.getInstance().onPause(this);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectIndicator(position);
        }
    }

    /**
     * Uses the existing child views of the layout as indicators by position. Each one is tagged
     * with its index so onClick can tell which dot was tapped. Dot 0 starts out selected.
     */
    private void initIndicators() {
        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.ll);
        indicators=new ImageView[guideLayouts.length];
        for (int i = 0; i < guideLayouts.length; i++) {
            indicators[i]=(ImageView) linearLayout.getChildAt(i);
            indicators[i].setSelected(false);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentIndex=0;
        indicators[currentIndex].setSelected(true);
    }

    private void scrollToPage(int index){
        if(index<0||index>=guideLayouts.length)
            return;
        viewPager.setCurrentItem(index);
    }

    /**
     * Swaps the stretched shape from the old dot to the new one: the selected dot becomes 8dp high
     * by 18dp wide and the previous one returns to 8×8. Example: moving from page 0 to page 1
     * widens dot 1, shrinks dot 0 and sets currentIndex to 1. A repeated position changes nothing.
     */
    private void selectIndicator(int position){
        if(position<0||position>guideLayouts.length)
            return;
        if(currentIndex!=position){
            indicators[position].setSelected(true);
            resizeIndicator(indicators[position], DensityUtil.dp2px(8f), DensityUtil.dp2px(18f));
            indicators[currentIndex].setSelected(false);
            resizeIndicator(indicators[currentIndex],DensityUtil.dp2px(8f),DensityUtil.dp2px(8f));
            currentIndex=position;
        }
    }

    private void resizeIndicator(ImageView view,int height,int width){
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.height=height;
        layoutParams.width=width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if(v.getTag().equals("enter")){
            enterMain();
        }else {
            // Moving the ViewPager also fires onPageSelected. Whichever selectIndicator call runs
            // second finds currentIndex already equal and does nothing.
            int position=(Integer)v.getTag();
            scrollToPage(position);
            selectIndicator(position);
        }
    }

    private void enterMain(){
        Intent intent = new Intent(WelcomeGuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Marks the guide as seen so that the next launch goes directly to the main screen.
        SharedPrefUtils.getInstance().putBoolean("welcomePage","first_open",false);

        finish();
    }
}
