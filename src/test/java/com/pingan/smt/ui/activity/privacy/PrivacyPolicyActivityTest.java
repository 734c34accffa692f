/*
 * Tests the privacy policy screen. Rejecting shows a toast and keeps the screen open. Each of the
 * two links in the policy text opens its protocol URL through a chooser. Agreeing stores the
 * authorised flag, posts a sticky EmptyStub event, opens the permission tips and finishes. setUp
 * starts the stub server, clears sticky events so the EmptyStub check sees only this test's post,
 * and builds a fresh activity.
 */
package com.pingan.smt.ui.activity.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pingan.smt.R;
import com.pingan.smt.placeholder.EmptyStub;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.PermissionTipsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private PrivacyPolicyActivity activity;

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().removeAllStickyEvents();
        activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    }

    @Test
    public void rejectShowsToastAndStays() {
        activity.findViewById(R.id.reject).performClick();
        // Only the start of the toast text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您需要同意《服务协议》和《用户隐私协议》"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachLinkOpensItsProtocolInABrowser() {
        TextView policy = activity.findViewById(R.id.privacy_policy);
        Spanned text = (Spanned) policy.getText();
        // Spans are read in text order, so expected[i] is paired with links[i].
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] expected = {"https://www.app-portal.example/prod/app/feature/provision/#/detail",
                "https://www.app-portal.example/prod/app/feature/provision/#/privacy"};
        for (int i = 0; i < 2; i++) {
            // Registers a fake browser that resolves ACTION_VIEW for this URL, so the package
            // manager has a handler before the link is tapped.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "org.example.browser.Browser";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(expected[i])), browser);
            links[i].onClick(policy);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            // The started intent is a chooser that wraps the view intent in EXTRA_INTENT; that
            // intent's data string must be the protocol URL.
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(expected[i], view.getDataString());
        }
    }

    @Test
    public void agreeInitialisesTheAppAndOpensPermissionTips() {
        activity.findViewById(R.id.agree).performClick();
        assertTrue(activity.getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE)
                .getBoolean(PrivacyKeys.authorizedKey, false));
        // A sticky event stays retrievable after posting, so this shows that agreeing posted it.
        assertNotNull(EventBus.getDefault().getStickyEvent(EmptyStub.class));
        assertEquals(PermissionTipsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
