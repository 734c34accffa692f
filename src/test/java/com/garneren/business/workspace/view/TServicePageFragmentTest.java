/*
 * Hosts the service page fragment in a bare AppCompatActivity against the stub server and checks
 * three things in order: the config's sections become tabs, the MORE_TYPE extra picks the selected
 * tab, and tapping a service in a section grid starts that service's activity. The tab count is
 * waited for because the sections load asynchronously. The grid is read only after the main looper
 * is idled, so the outer list has bound its rows.
 */
package com.garneren.business.workspace.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.garneren.business.moreservice.ServiceManagerTest;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.business.user.UserTestSupport;
import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TServicePageFragmentTest {

    @Test
    public void configSectionsBecomeTabsMoreTypePreselectsAndATapOpensTheService() throws Exception {
        StubServer.start();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
        Intent intent = new Intent(app, AppCompatActivity.class).putExtra("MORE_TYPE", "gov");
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class, intent).setup();
        TServicePageFragment fragment = new TServicePageFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        TabLayout tabs = fragment.getView().findViewById(R.id.outside_tab);
        UserTestSupport.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("政务服务", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());

        // "账户安全", the second service of the preselected section.
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        ShadowLooper.idleMainLooper();
        // Row 1 of the outer list is the section whose nested grid holds the services, and
        // position 1 in that grid is its second entry.
        RecyclerView grid = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.rv_section_items);
        grid.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("com.garneren.business.user.activity.AccountSecurityActivity", ServiceManagerTest.nextStarted());
        controller.pause().stop().destroy();
    }
}
