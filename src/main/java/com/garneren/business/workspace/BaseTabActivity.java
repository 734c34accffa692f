/*
 * Bottom-tab page: init asks the subclass for its tab list, builds one equal-width TextView per
 * item inside the hotseat container, and then shows the saved or default tab. switchFragment
 * handles every tab change. It finds the item by tabIndex, reuses the fragment found under the tag
 * made from its class's simple name or adds a new one, hides the other tab fragments and restyles
 * the tab views. tabViews and mHotseatDisplayInfos are filled in the same order, and the restyling
 * loop relies on that. init has to run after the content view is set, because it looks up the
 * hotseat and the container by id.
 */
package com.garneren.business.workspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneren.business.workspace.content.HotseatDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a bottom tab bar (hotseat) that switches between fragments. Subclasses fill
 * mHotseatDisplayInfos in initDisplayInfo and name the fragment container and the bar. Each tab
 * fragment is added under its simple class name as tag.
 */
public abstract class BaseTabActivity extends AppCompatActivity {

    /**
     * Bundle key under which onSaveInstanceState stores the shown tab; init reads it back after
     * the activity is recreated.
     */
    private static final String KEY_CURRENT_TAB = "current_tab_index";

    protected List<HotseatDisplayItem> mHotseatDisplayInfos = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * Holds a tabIndex value, not a list position. It is -1 until the first switch, so the first
     * switch never counts as a tap on the current tab.
     */
    private int currentTabIndex = -1;

    protected abstract int getDefaultTabIndex();

    protected abstract int getContentId();

    protected abstract int getHotseatId();

    /**
     * Clearing first means a second init starts from an empty list instead of adding every tab
     * twice.
     */
    protected void initDisplayInfo() {
        mHotseatDisplayInfos.clear();
    }

    protected void init(Bundle savedInstanceState) {
        initDisplayInfo();
        ViewGroup hotseat = (ViewGroup) findViewById(getHotseatId());
        hotseat.removeAllViews();
        tabViews.clear();
        for (final HotseatDisplayItem item : mHotseatDisplayInfos) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(item.titleRes);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item.tabIndex);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the bar's width.
            hotseat.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        // After recreation the saved tabIndex wins. A bundle without the key falls back to the
        // default tab.
        int index = savedInstanceState == null ? getDefaultTabIndex()
                : savedInstanceState.getInt(KEY_CURRENT_TAB, getDefaultTabIndex());
        // force makes this run even when the index already equals currentTabIndex, for example
        // when init is called again on the same activity.
        switchFragment(index, null, false, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTabIndex);
    }

    public void onItemClick(int tabIndex) {
        switchFragment(tabIndex, null, false, false);
    }

    /**
     * Shows the tab whose index is eventId. extra becomes the arguments of a fragment created
     * here. With notJump the fragment is made ready but the current tab stays on screen; force
     * switches even to the tab already shown.
     */
    protected void switchFragment(int eventId, Bundle extra, boolean notJump, boolean force) {
        // The loop does not stop at the first match, so if two items share a tabIndex, the last
        // one is used.
        HotseatDisplayItem target = null;
        for (HotseatDisplayItem item : mHotseatDisplayInfos) {
            if (item.tabIndex == eventId) {
                target = item;
            }
        }
        // An unknown index does nothing, and so does a non-forced switch to the tab already shown.
        if (target == null || (eventId == currentTabIndex && !force)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The tag is the simple class name, for example "a.b.HomeFragment" gives "HomeFragment".
        // Items with the same fragment class therefore share one fragment, and a fragment restored
        // by the FragmentManager after recreation is found again instead of added twice.
        String tag = simpleName(target.fragmentClassName);
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // extra reaches only a newly created fragment. A fragment that already exists keeps
            // its arguments.
            fragment = Fragment.instantiate(this, target.fragmentClassName, extra);
            transaction.add(getContentId(), fragment, tag);
            if (notJump) {
                transaction.hide(fragment);
            }
        }
        if (!notJump) {
            for (HotseatDisplayItem item : mHotseatDisplayInfos) {
                Fragment other = manager.findFragmentByTag(simpleName(item.fragmentClassName));
                if (other != null && other != fragment) {
                    transaction.hide(other);
                }
            }
            transaction.show(fragment);
            currentTabIndex = eventId;
            // Indexes both lists with the same i, which is right only because init adds one tab
            // view per item, in list order.
            for (int i = 0; i < tabViews.size(); i++) {
                HotseatDisplayItem item = mHotseatDisplayInfos.get(i);
                boolean selected = item.tabIndex == eventId;
                TextView tab = tabViews.get(i);
                tab.setSelected(selected);
                tab.setTextColor(getResources().getColor(selected ? item.selectedTitleColorRes : item.titleColorRes));
                tab.setCompoundDrawablesWithIntrinsicBounds(0, selected ? item.selectedIconRes : item.iconRes, 0, 0);
            }
        }
        // commitAllowingStateLoss lets a switch after onSaveInstanceState go through without
        // throwing. executePendingTransactions applies it at once, so the next findFragmentByTag
        // sees the added fragment.
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    private static String simpleName(String className) {
        // Returns the text after the last dot. A name without a dot comes back whole, because
        // lastIndexOf gives -1.
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
