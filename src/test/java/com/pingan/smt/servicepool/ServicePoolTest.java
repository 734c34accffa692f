/*
 * Tests the service pool store in three ways: the main screen fetches the services the stub server
 * offers and saves them, so a route can be looked up by identifier; deleting by id empties that
 * route; and the test screen lists the stored services and starts a web page when a row is tapped.
 * setUp wipes the store and adds one "guide" entry to the server's list. tearDown takes that entry
 * out again, because the list is part of the stub server's state and outlives each test.
 */
package com.pingan.smt.servicepool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pingan.smt.TheApplication;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.WebTransferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServicePoolTest {

    private static final String ROUTE = "https://www.app-portal.example/guide?name=%E5%8A%9E%E4%BA%8B%E6%8C%87%E5%8D%97";

    private final ServicePoolManager manager = ServicePoolManager.getInstance();
    private List<Map<String, Object>> served;
    private final Map<String, Object> guide = new HashMap<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
        // The store is cleared first so that its size can be compared with exactly what the server
        // serves.
        manager.deleteAllData();
        guide.put("identifier", "guide");
        guide.put("route", ROUTE);
        // This is the server's live list, so adding to it changes what the server answers;
        // tearDown must remove the entry again.
        served = (List<Map<String, Object>>) StubServer.start().state.get("shell.services");
        served.add(guide);
    }

    @After
    public void tearDown() {
        served.remove(guide);
    }

    @Test
    public void mainActivityStoresTheServedServicePool() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        long end = System.currentTimeMillis() + 5000;
        // getRoute gives an empty string until the entry is saved, so this loops until it is
        // non-empty or five seconds pass, idling the main looper each time.
        while (manager.getRoute("guide").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(ROUTE, manager.getRoute("guide"));
        // Every served entry is stored and nothing else is, so the two sizes match.
        assertEquals(served.size(), manager.loadAll().size());
        manager.deleteByIds(Collections.singletonList("guide"));
        // A deleted identifier yields "" rather than null, and only that one entry is gone.
        assertEquals("", manager.getRoute("guide"));
        assertEquals(served.size() - 1, manager.loadAll().size());
    }

    @Test
    public void testActivityListsTheServicesAndLaunchesOnClick() {
        ServicePoolBean bean = new ServicePoolBean();
        bean.identifier = "guide";
        bean.route = ROUTE;
        // Saves straight into the store without the server, so the screen lists exactly this one
        // row.
        manager.saveAll(Collections.singletonList(bean));
        ServicePoolTestActivity activity = Robolectric.buildActivity(ServicePoolTestActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.temp_rv_service_pool);
        assertEquals(1, list.getChildCount());
        assertEquals("办事指南", ((TextView) list.getChildAt(0).findViewById(R.id.temp_tv_service_name)).getText().toString());
        // Tapping the row shows its route as a toast and starts WebTransferActivity; both effects
        // are checked.
        list.getChildAt(0).performClick();
        assertEquals(ROUTE, ShadowToast.getTextOfLatestToast());
        assertEquals(WebTransferActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
