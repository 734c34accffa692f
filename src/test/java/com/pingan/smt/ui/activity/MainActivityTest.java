/*
 * Exercises the main screen against the stub server. It covers the three-tab bottom bar and how
 * the shown tab follows clicks, the "tabIndex" extra and events; exiting on a second back press;
 * unread message counts fetched for the logged-in token; and the startup calls for the popup ad,
 * the service list, the start event and the e-card route. setUp stores privacy consent and the
 * permission grant in shared preferences before init, so each test starts as an app whose user has
 * already agreed.
 */
package com.pingan.smt.ui.activity;

import static com.pingan.pad.skyeye.data.CollectorSupport.lastEvent;
import static com.pingan.smt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneren.business.user.UserManager;
import com.garneren.business.workspace.TMainPageFragment;
import com.garneren.business.workspace.TMinePageFragment;
import com.garneren.business.workspace.view.TServicePageFragment;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.User;
import com.garneren.lib.ecardbag.out.EcardManager;
import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyKeys.authorizedKey, true).putBoolean(PrivacyKeys.permissionKey, true).commit();
        app.init(false);
    }


    /**
     * A tab counts as shown only when its fragment, found under its class's simple name as tag, is
     * added and not hidden. Hidden fragments stay in the manager, so finding the fragment alone is
     * not enough.
     */
    private static boolean shown(MainActivity activity, Class<?> tab) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tab.getSimpleName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void showsThreeTabsSwitchesOnClickAndByTabIndexExtra() throws Exception {
        // The extra is the string "2" here and the int 0 further down, so both forms are
        // exercised; index 2 is the third tab, TMinePageFragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabIndex", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup bar = activity.findViewById(R.id.home_bottom_tab);
        assertEquals(3, bar.getChildCount());
        assertEquals("服务", ((TextView) bar.getChildAt(1)).getText().toString());
        // No action bar covers the home header, and each tab's icon and label fit the bar.
        assertNull(activity.getSupportActionBar());
        for (int i = 0; i < 3; i++) {
            TextView tab = (TextView) bar.getChildAt(i);
            // The top padding holds the icon, so top padding plus text size plus bottom padding
            // must fit within the bar's height.
            assertTrue(tab.getCompoundPaddingTop() + tab.getTextSize() + tab.getCompoundPaddingBottom() <= bar.getHeight());
        }

        // Advances the main looper 200 ms so the tab switch requested by the extra runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(activity, TMinePageFragment.class));
        assertFalse(shown(activity, TMainPageFragment.class));

        bar.getChildAt(1).performClick();
        assertTrue(shown(activity, TServicePageFragment.class));
        // The click also records an "app_tab" event whose label is the tab's text.
        assertEquals("服务", lastEvent("app_tab").get("eventLabel"));

        // Here the index is an int extra; index 0 selects TMainPageFragment.
        activity.onNewIntent(new Intent().putExtra("tabIndex", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(activity, TMainPageFragment.class));
        // A tab extra that is no number keeps the current tab.
        activity.onNewIntent(new Intent().putExtra("tabIndex", "home"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(activity, TMainPageFragment.class));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press does not finish the activity. The second press follows with no clock
        // advance, so it falls inside the two-second window and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageEventsReachPushAndTheHomeTabUnreadCount() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView unread = activity.findViewById(R.id.workspace_main_unread);

        ((Map<String, Integer>) server.state.get("shell.unread")).put("token-7", 7);
        User user = new User();
        user.token = "token-7";
        user.userId = "u7";
        UserManager.getInstance().onLoginSucceed(user, null);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("7", unread.getText().toString());

        ((Map<String, Integer>) server.state.get("shell.unread")).put("token-7", 9);
        EventBus.getDefault().post(new BaseEvent("message_refresh_num_tag"));
        waitFor(() -> "9".equals(unread.getText().toString()));

        // The "allServiceEvent" post switches to the service tab with no waiting, so the check
        // follows at once.
        EventBus.getDefault().post(new BaseEvent("allServiceEvent"));
        assertTrue(shown(activity, TServicePageFragment.class));

        // the token was taken over elsewhere: kicked off and signed out
        activity.onNewIntent(new Intent().putExtra("USER_TOKEN_KICK", true));
        waitFor(() -> unread.getVisibility() == View.GONE);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void startCallsReachTheirServersAndComeBack() throws Exception {
        // Records how often the service list had been asked for before this launch, so the later
        // wait detects a new request made by this start.
        int asked = (Integer) server.state.get("shell.services.asked");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no newer version than the app's: the home tab's popup ad shows
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        // The dialog's first image, found depth first, carries "本周活动" as its description. Tapping
        // it dismisses the popup and records an "ad_pop_click" event with that label.
        assertEquals("本周活动", findImage(popup).getContentDescription().toString());
        findImage(popup).performClick();
        assertFalse(popup.isShowing());
        assertEquals("本周活动", lastEvent("ad_pop_click").get("eventLabel"));

        waitFor(() -> (Integer) server.state.get("shell.services.asked") > asked);
        waitFor(() -> lastEvent("app_start") != null);
        // The start event's map carries a "position" field, which is "," with the stub's data.
        assertEquals(",", ((Map<?, ?>) lastEvent("app_start").get("map")).get("position"));

        // Starting the e-card list may start other activities first, so started intents are
        // drained until a WebTransferActivity appears. If none appears, web ends up null and the
        // next line fails.
        EcardManager.getInstance().startEcardList(activity, null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        while (web != null && !WebTransferActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(web.getStringExtra("key_url").contains("ecard/list"));
    }

    private static ImageView findImage(Dialog dialog) {
        return (ImageView) find(dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth first through children in index order and returns the first ImageView, or
     * null when the tree holds none.
     */
    private static View find(View view) {
        if (view instanceof ImageView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
