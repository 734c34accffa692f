/*
 * Shows the service sections from a config as a list with a tab bar that stays in step with it.
 * onActivityCreated first renders the config already held by ConfigManager, then asks loadConfig
 * for a newer one, and MoreCallBack renders that one again. Each render goes through
 * parseMoreData: initData rebuilds three shared LinkedHashMaps and refreshView turns them into
 * tabs and list rows. The adapter, scroll listener and tab listener are built once, on the first
 * render that has data. Tab index and list position are used as the same number throughout.
 */
package com.garneren.business.workspace.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.business.moreservice.all.EditServiceAdapter;
import com.garneren.business.moreservice.all.ServiceListAdapter;
import com.garneren.business.moreservice.all.data.MoreService;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.hybrid.util.ScreenUtils;
import com.pingan.config.ConfigManager;
import com.pingan.smt.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TServicePageFragment extends Fragment implements View.OnClickListener, EditServiceAdapter.OnEditItemClickListener, ServiceListAdapter.OnItemClickListener {
    private static final String LOG_TAG = "moreServcie";
    private CompositeDisposable disposables = new CompositeDisposable();
    private String mType;
    /**
     * Maps each section type to its visible items in section order. This map's order decides both
     * the tab order and the list order.
     */
    private Map<String, List<MoreServiceItem>> mTypeMap = new LinkedHashMap<>();
    /**
     * Maps section type to header title; it supplies the tab texts and the adapter's section
     * headers.
     */
    private Map<String, String> mTypeTitleMap = new LinkedHashMap<>();
    /**
     * Maps header title to analytics event id, because the tab listener only has the tab's text to
     * go on.
     */
    private Map<String, String> mTitleEventIdMap = new LinkedHashMap<>();

    private Activity mContext;
    private String mConfigVersion;
    RoundedImageView mTopImage;
    TabLayout mTabLayout;
    RecyclerView mRecyclerView;
    ServiceListAdapter mAdapter;
    LinearLayoutManager mManager;
    LinearLayout behavior_bottom_layout_ll;
    /**
     * Receives the config from loadConfig. A null result is ignored, so whatever was rendered
     * before stays on screen.
     */
    private class MoreCallBack extends com.pingan.config.callback.ConfigCallback<MoreService> {

        @Override
        public void onNext(MoreService moreServices) {
            if (moreServices != null) {
                parseMoreData(moreServices);
            }
        }

        @Override
        public void onError(String msg) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service_page, container, false);
        findView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StatusBarUtils.setStatusBar(getActivity(), false, true);
        mContext = getActivity();
        // The section type the caller asked for. It may be null or unknown, and refreshView then
        // falls back to the first section.
        mType = mContext.getIntent().getStringExtra("MORE_TYPE");
        // Renders the config ConfigManager already holds before requesting a newer one, so the
        // page can show data without waiting for loadConfig.
        MoreService moreService = getMoreData();
        parseMoreData(moreService);
        // The current version of this config is passed to loadConfig along with the config id.
        mConfigVersion = ConfigManager.getInstance().getConfigVersion(ServiceManager.getInstance().getConfigId());
        ConfigManager.getInstance().loadConfig(ServiceManager.getInstance().getConfigId(), mConfigVersion, MoreService.class, new MoreCallBack());
    }

    @Override
    public void onItemClick(int position, int col, MoreServiceItem data) {
        if (data.identifier != null) {
            data.identifier.equals(ServiceManager.getInstance().getUserId());
        }
    }

    @Override
    public void onEditItemClick(int position, MoreServiceItem data) {
        mAdapter.onEditItemClick(position, data);
    }

    @Override
    public void onClick(View v) {

    }

    private MoreService getMoreData() {
        return ConfigManager.getInstance().getConfig(ServiceManager.getInstance().getConfigId(), MoreService.class);
    }

    private void parseMoreData(MoreService moreService) {
        initData(moreService);
        refreshView();
    }

    private void initData(MoreService moreServiceData) {
        // With null data or null sections the maps keep their previous contents, and the following
        // refreshView draws them again.
        if (moreServiceData != null && moreServiceData.sections != null) {
            mTypeMap.clear();
            mTypeTitleMap.clear();
            mTitleEventIdMap.clear();
            for (MoreService.ServiceSection sectionData : moreServiceData.sections) {
                List<MoreServiceItem> typeList = new ArrayList<>();
                for (MoreServiceItem itemData : sectionData.items) {
                    if (itemData.visible) {
                        typeList.add(itemData);
                    }
                }
                // A section with no visible items gets no entry in any of the three maps, so it
                // gets no tab. For example, sections A (2 visible), B (0) and C (1) give tabs A
                // and C at positions 0 and 1.
                if (typeList.size() > 0) {
                    // If two sections share a type, the later list replaces the earlier one, but
                    // the LinkedHashMap keeps the type at its first position.
                    mTypeMap.put(sectionData.type, typeList);
                    mTypeTitleMap.put(sectionData.type, sectionData.header.title);
                    // Sections with the same title share one entry, and the event id of the last
                    // such section wins.
                    mTitleEventIdMap.put(sectionData.header.title, sectionData.header.eventId);
                }
            }
        }
    }



    private void findView(View self) {
        mTopImage = self.findViewById(R.id.iv_top_banner);
        mTabLayout = self.findViewById(R.id.outside_tab);
        mRecyclerView = self.findViewById(com.garneren.business.workspace.R.id.recycler_view);
        behavior_bottom_layout_ll = self.findViewById(R.id.behavior_bottom_layout_ll);

    }

    private void initView() {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mTopImage.getLayoutParams();
        // Sets margins of 15dp on the left and right and 24dp at the bottom. The top margin is the
        // status bar height plus 15dp. This needs mContext, which onActivityCreated sets before
        // the first refreshView.
        linearLayoutParams.setMargins(com.garneren.lib.widget.DensityUtils.dp2px(15), ScreenUtils.getStatusBarHeight(mContext) + com.garneren.lib.widget.DensityUtils.dp2px(15), com.garneren.lib.widget.DensityUtils.dp2px(15), com.garneren.lib.widget.DensityUtils.dp2px(24));

        // The adapter is given the same map objects that initData later clears and refills, and
        // refreshView calls notifyDataSetChanged after each parse.
        mAdapter = new ServiceListAdapter(mContext, mRecyclerView, mTypeTitleMap, mTypeMap);
        mAdapter.setOnItemClickListener(TServicePageFragment.this);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("gzwy123 onScrolled", "position =" + mManager.findFirstVisibleItemPosition());
                // On every scroll event the tab indicator moves to the first visible adapter
                // position.
                mTabLayout.setScrollPosition(mManager.findFirstVisibleItemPosition(), 0, true);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabSelected =" + tab.getPosition());
                // Selecting a tab puts the list item at the same index at the top of the list.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
                String tabTitle = tab.getText().toString();
                // The event id is looked up by the displayed title, and an event is sent only when
                // both the title and the id are non-empty.
                String eventId = mTitleEventIdMap.get(tabTitle);
                if (!TextUtils.isEmpty(tabTitle) && !TextUtils.isEmpty(eventId)) {
                    EventUtils.onEvent(eventId, tabTitle);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabUnselected =" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("gzwy123 ", "onTabReselected =" + tab.getPosition());
                // Scrolling again on reselect lets a tap on the current tab bring the list back
                // after the user has scrolled away.
                mManager.scrollToPositionWithOffset(tab.getPosition(), 0);
            }
        };
        mTabLayout.setSmoothScrollingEnabled(true);
        mTabLayout.addOnTabSelectedListener(listener);
    }


    private String getLabelString(ArrayList<MoreServiceItem> serviceItem) {
        if (serviceItem == null || serviceItem.size() == 0) {
            return "";
        }
        ArrayList<String> moreServices = new ArrayList<>();
        for (int i = 0; i < serviceItem.size(); i++) {
            moreServices.add(serviceItem.get(i).title);
        }
        return moreServices.toString();
    }

    private void refreshView() {
        // The keys of mTypeTitleMap are the same as those of mTypeMap, because initData fills both
        // maps in the same step.
        List<String> dataList = new ArrayList<>(mTypeTitleMap.keySet());

        // Without sections, nothing is built or changed, and the adapter is not created yet.
        if (dataList.size() == 0) {
            return;
        }
        // initView runs only once, so later refreshes reuse the adapter and do not register the
        // listeners twice.
        if (mAdapter == null) {
            initView();
        }
        mAdapter.notifyDataSetChanged();
        if (mTabLayout.getChildCount() > 0) {
            mTabLayout.removeAllTabs();
        }
        // mType is kept only if it names a section present now. For example, with types [bus,
        // health, tax], "tax" selects the third tab at position 2, while an empty or unknown value
        // becomes "bus" at position 0.
        if (TextUtils.isEmpty(mType) || !mTypeMap.keySet().contains(mType)) {
            mType = dataList.get(0);
        }
        for (String type : dataList) {
            if (type.equals(mType)) {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(type)), true);
            } else {
                mTabLayout.addTab(mTabLayout.newTab().setText(mTypeTitleMap.get(type)), false);
            }
        }
        int position = 0;
        if (!TextUtils.isEmpty(mType)) {
            position = dataList.indexOf(mType);
        }
        // The indicator and the list are both moved to the chosen section, so they start out in
        // step.
        mTabLayout.setScrollPosition(position, 0, true);
        mManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onDestroy() {
        // Disposes the CompositeDisposable before the fragment is torn down.
        disposables.dispose();
        super.onDestroy();
    }
}
