package com.garneren.business.workspace;

import com.pingan.smt.TestSupport;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.MainActivity;
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app's main page (tab 0 is the home tab) against the stub server and waits for what it loads. */
final class WorkspaceTestSupport {


    private static ActivityController<MainActivity> controller;

    private WorkspaceTestSupport() {
    }

    static TMainPageFragment startHomePage() {
        StubServer.start();
        try {
            // the router keeps the context of the first start; start it again with this run's app
            ARouter.openDebug();
            ARouter.getInstance().destroy();
        } catch (RuntimeException notStartedYet) {
            // first start of the router in this run
        }
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (TMainPageFragment) controller.get().getSupportFragmentManager().findFragmentByTag("TMainPageFragment");
    }

    static void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(condition);
    }

    /** A tap on the cell as Tangram reports it to the page. */
    static void click(TMainPageFragment page, BaseCell cell) {
        page.getEngine().getService(SimpleClickSupport.class).onClick(null, cell, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The card's cells' values at key. */
    static List<String> values(TMainPageFragment page, String cardId, String key) {
        List<String> values = new ArrayList<>();
        for (BaseCell cell : page.getEngine().getCardById(cardId).getCells()) {
            values.add(cell.optStringParam(key));
        }
        return values;
    }

    /** Lays the page out tall enough for every cell to be bound to its view; returns the views. */
    static List<View> layOutAll(TMainPageFragment page) {
        RecyclerView list = page.getView().findViewById(com.pingan.smt.R.id.workspace_main_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    /** Whether the view the cell is bound to shows, the page laid out as by layOutAll. */
    static boolean shown(TMainPageFragment page, BaseCell cell) {
        layOutAll(page);
        @SuppressWarnings("unchecked")
        int position = ((GroupBasicAdapter) page.getEngine().getGroupBasicAdapter()).getPositionByItem(cell);
        return page.getEngine().getContentView().findViewHolderForAdapterPosition(position).itemView.getVisibility() == View.VISIBLE;
    }

    static Intent nextStarted() {
        return TestSupport.nextStarted();
    }
}
