/*
 * Tests the push integration with the device reported as vivo. App init registers the device's
 * regId with StubServer's "push.devices" map, login binds the user's token to it, and a kick
 * intent to MainActivity clears it. A message handed to VivoPushReceiver becomes a notification,
 * and VivoPushProvider.buildMessageJson turns a UPSNotificationMessage into JSON. setUp sets the
 * manufacturer before init(false), and the first test expects the channel recorded as "vivo".
 */
package com.garneren.business.push;

import static com.pingan.smt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garneren.business.user.UserManager;
import com.garneren.lib.base.user.User;
import com.pingan.papush.vivopush.VivoPushProvider;
import com.pingan.papush.vivopush.VivoPushReceiver;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.MainActivity;
import com.vivo.push.PushClient;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    private TheApplication app;
    private Map<String, Map<String, String>> devices;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // Maps each regId to that device's fields, among them "channel" and "token".
        devices = (Map<String, Map<String, String>>) StubServer.start().state.get("push.devices");
        ShadowBuild.setManufacturer("vivo");
        app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
    }

    @Test
    public void startRegistersTheDeviceAndLoginAndKickOffRebindIt() {
        // Registration runs after init, so the test polls until the regId appears on the server.
        final String regId = PushClient.getInstance(app).getRegId();
        waitFor(() -> devices.containsKey(regId));
        assertEquals("vivo", devices.get(regId).get("channel"));
        // Before any login the device is registered with an empty token.
        assertEquals("", devices.get(regId).get("token"));

        // MainActivity must be set up because the kick arrives later through its newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        User user = new User();
        user.token = "token-p";
        user.userId = "up";
        UserManager.getInstance().onLoginSucceed(user, null);
        // Login rebinds the device, so its token becomes the user's.
        waitFor(() -> "token-p".equals(devices.get(regId).get("token")));
        // A new intent with USER_TOKEN_KICK true is expected to clear the token back to "".
        main.newIntent(new Intent().putExtra("USER_TOKEN_KICK", true));
        waitFor(() -> "".equals(devices.get(regId).get("token")));
    }

    @Test
    public void aPushedMessageBecomesANotification() {
        // as the vivo SDK hands a message to the app's receiver
        new VivoPushReceiver().onReceive(app, new Intent(OpenClientPushMessageReceiver.ACTION)
                .putExtra("title", "办件提醒").putExtra("content", "证件已办好")
                .putExtra("skipContent", "{\"id\":\"7\",\"action\":\"{\\\"url\\\":\\\"/app/web/transfer\\\"}\"}"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the message id's hashCode: "7".hashCode() is 55, the code of the
        // character '7'.
        waitFor(() -> shadowOf(manager).getNotification("7".hashCode()) != null);
        Notification notification = shadowOf(manager).getNotification("7".hashCode());
        assertEquals("办件提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("证件已办好", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageJsonKeepsWhatParses() throws Exception {
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setTitle("t");
        // The id parses, but the action is plain text rather than JSON.
        message.setSkipContent("{\"id\":\"9\",\"action\":\"not json\"}");
        message.getParams().put("ex", "{\"k\":1}");
        // Expected: the title is kept, from is "vivo", the id comes out of skipContent, the
        // unparsable action is dropped, and the "ex" param is parsed into a nested object.
        JSONObject json = new JSONObject(VivoPushProvider.getInstance().buildMessageJson(message));
        assertEquals("t", json.getString("title"));
        assertEquals("vivo", json.getString("from"));
        assertEquals("9", json.getString("id"));
        assertNull(json.opt("action"));
        assertEquals(1, json.getJSONObject("ex").getInt("k"));
        message.setSkipContent("not json");
        // When skipContent is not JSON at all, the whole result is null.
        assertNull(VivoPushProvider.getInstance().buildMessageJson(message));
        // A message with nothing set still gives JSON, so only unparsable skipContent makes the
        // result null.
        assertNotNull(VivoPushProvider.getInstance().buildMessageJson(new UPSNotificationMessage()));
    }
}
