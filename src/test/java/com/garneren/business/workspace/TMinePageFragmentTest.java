/*
 * Robolectric tests that show TMinePageFragment in a bare AppCompatActivity, backed by the stub
 * server, and check its header, e-card strip and list rows. setUp starts the stub server and
 * initialises the app. Each test then calls show(), which creates the activity and fragment and
 * keeps them in the fields. find and collect walk the fragment's view tree by class to reach the
 * page's components. Tests change the server's card data through addCard and the user's state
 * through ServiceManagerTest.login and UserManager.logout. tearDown destroys the activity and
 * signs the user out, so the next test starts signed out.
 */
package com.garneren.business.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.moreservice.ServiceManagerTest;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;
import com.garneren.business.workspace.view.EcardView;
import com.garneren.business.workspace.view.MineListItemView;
import com.garneren.business.workspace.view.MyPersonalHeaderView;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.User;
import com.garneren.lib.ecardbag.out.EcardManager;
import com.garneren.lib.ecardbag.out.EcardManagerInter;
import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.pad.skyeye.data.CollectorSupport;
import com.pingan.smt.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class TMinePageFragmentTest {

    private TheApplication app;
    /**
     * Stays null until show() has built the activity; tearDown relies on that.
     */
    private ActivityController<AppCompatActivity> controller;
    private TMinePageFragment fragment;

    @Before
    public void setUp() {
        // Runs before every test; the app is initialised only once the stub server is up.
        StubServer.start();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
    }

    @After
    public void tearDown() {
        // Null when show() was never reached or failed while building the activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The header test expects the login prompt on entry, so no user may carry over from an
        // earlier test.
        UserManager.getInstance().logout(app);
    }

    @Test
    public void pageComesFromItsConfigWithItsThreeComponentsAndTheSettingsIcon() throws Exception {
        show();
        ImageView settings = fragment.getView().findViewById(R.id.personal_center_settings);
        // Compares the resource id the drawable was inflated from, not the image itself.
        assertEquals(R.mipmap.ic_my_setting, shadowOf(settings.getDrawable()).getCreatedFromResId());
        // The config center's version adds the hotline row to the two rows shipped.
        UserTestSupport.waitFor(() -> find(MineListItemView.class).size() == 3);
        assertEquals(1, find(MyPersonalHeaderView.class).size());
        assertEquals(1, find(EcardView.class).size());
    }

    @Test
    public void headerShowsTheUserOrTheLoginPrompt() throws Exception {
        show();
        MyPersonalHeaderView header = find(MyPersonalHeaderView.class).get(0);
        assertEquals(app.getString(R.string.mine_login_prompt), header.personNameView.getText().toString());
        // Signed out, tapping the name opens login; nextStarted gives the class name of the last
        // activity the app asked to start.
        header.personNameView.performClick();
        assertEquals("com.garneren.business.login.activity.NewLoginActivity", ServiceManagerTest.nextStarted());

        User user = ServiceManagerTest.login("401");
        // Setting certType and posting the update event makes the header bind again with the
        // certified title and the auth icon.
        user.certType = "1";
        EventBus.getDefault().post(new BaseEvent("user_update_msg_success"));
        UserTestSupport.waitFor(() -> "用户401".equals(find(MyPersonalHeaderView.class).get(0).personNameView.getText().toString()));
        // Looked up anew rather than reusing the earlier reference, as the wait at 91 does.
        header = find(MyPersonalHeaderView.class).get(0);
        assertEquals(app.getString(R.string.app_has_certification), header.titleView.getText().toString());
        assertEquals(View.VISIBLE, header.authIconView.getVisibility());
    }

    @Test
    public void ecardStripShowsTheUsersCardsReportsAndOpensTheListAndFollowsLogin() throws Exception {
        // Login and the card are in place before show(), so the strip's first load already finds
        // one card for user 402.
        ServiceManagerTest.login("402");
        addCard("402", "社保卡");
        show();
        final EcardView ecard = find(EcardView.class).get(0);
        UserTestSupport.waitFor(() -> ecard.containerFL.getChildCount() == 1);
        // containerFL holds one group whose children are the cards; the first card's first child
        // is its name text.
        assertEquals("社保卡", ((TextView) ((ViewGroup) ecard.containerFL.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ecard.getChildAt(0).getVisibility());

        final List<String> jumps = new ArrayList<>();
        // Records each URI the e-card manager is asked to open, so the click can be checked
        // without navigating.
        EcardManager.getInstance().setJumpListener(new EcardManagerInter.OnJumpListener() {
            @Override
            public void onJump(String uri) {
                jumps.add(uri);
            }
        });
        ecard.findViewById(R.id.ecard_header).performClick();
        // lastEvent flushes the SDK's queued events to the stub collector and gives null if no
        // "enter all" event arrived.
        assertNotNull(CollectorSupport.lastEvent(app.getString(R.string.pasc_ecard_event_id_enter_all)));
        // The message shows the actual URI if the userId suffix is missing.
        assertTrue(jumps.get(0), jumps.get(0).endsWith("ecard/list?userId=402"));

        // A second card shows when the page is shown again; signing out empties and hides the strip.
        addCard("402", "公交卡");
        // Tells the fragment it is visible again, which makes the strip reload and pick up the
        // second card.
        fragment.onHiddenChanged(false);
        UserTestSupport.waitFor(() -> ((ViewGroup) ecard.containerFL.getChildAt(0)).getChildCount() == 2);
        UserManager.getInstance().logout(app);
        // Logout alone empties the strip; no reshow is needed.
        UserTestSupport.waitFor(() -> ecard.containerFL.getChildCount() == 0);
        assertEquals(View.GONE, ecard.getChildAt(0).getVisibility());
    }

    @Test
    public void listRowsBindTheirTextsAndIconsAndOpenTheirLinks() throws Exception {
        show();
        UserTestSupport.waitFor(() -> find(MineListItemView.class).size() == 3);
        MineListItemView services = row("我的服务");
        // iv_left_icon comes from the workspace module's R, while bottom_divider comes from the
        // app's R.
        assertEquals(View.VISIBLE, services.findViewById(com.garneren.business.workspace.R.id.iv_left_icon).getVisibility());
        assertEquals(View.VISIBLE, services.findViewById(R.id.bottom_divider).getVisibility());
        MineListItemView hotline = row("客服热线");
        // The hotline row has a desc, no iconUrl and showBottomDivider false in the stub config,
        // so it shows right text and hides the left icon and the divider.
        assertEquals("12345", ((TextView) hotline.findViewById(com.garneren.business.workspace.R.id.iv_right_text)).getText().toString());
        assertEquals(View.GONE, hotline.findViewById(com.garneren.business.workspace.R.id.iv_left_icon).getVisibility());
        assertEquals(View.GONE, hotline.findViewById(R.id.bottom_divider).getVisibility());

        services.performClick();
        assertEquals("com.garneren.business.moreservice.all.DynamicServiceActivity", ServiceManagerTest.nextStarted());
    }

    private void show() throws Exception {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new TMinePageFragment();
        // commitNow makes the fragment's view exist when this returns, so find can run at once.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The page's components are built after the commit, so the header is waited for rather
        // than assumed.
        UserTestSupport.waitFor(() -> find(MyPersonalHeaderView.class).size() == 1);
    }

    private MineListItemView row(String title) {
        for (MineListItemView row : find(MineListItemView.class)) {
            TextView titleView = row.findViewById(com.garneren.business.workspace.R.id.tv_left_desc);
            if (title.equals(titleView.getText().toString())) {
                return row;
            }
        }
        // fail throws, so the null return is never reached; it only satisfies the compiler.
        fail("no row " + title);
        return null;
    }

    /**
     * The search is depth-first in child order, so the results follow layout order, top row first.
     */
    private <T extends View> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(fragment.getView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // A match is not searched further, so a view of the same type nested inside a match is not
        // found.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Server state values are untyped, hence the cast; each user gets a copy-on-write list, so
     * adding a card does not disturb a reader iterating it.
     */
    @SuppressWarnings("unchecked")
    private static void addCard(String userId, String cardName) {
        Map<String, String> card = new HashMap<>();
        card.put("cardName", cardName);
        ((Map<String, List<Map<String, String>>>) StubServer.start().state.get("ecard.cards"))
                .computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(card);
    }
}
