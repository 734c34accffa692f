/*
 * Exercises the native bridge of the hybrid web page from the page's side: each test calls the
 * bridge's callNative method by reflection, as the page's script would, runs the main looper, and
 * reads the answer from the last JavaScript the shadow web view evaluated. setUp builds the page
 * the way the app does: it starts the transfer activity with a URL and then builds the web
 * activity from the intent that activity launched. Every test therefore starts logged out on a
 * fresh page. Handlers that open another screen are checked through the intents they start.
 * Handlers that answer later are fed a result and then read with answer, using the callback id
 * their earlier call received.
 */
package com.pingan.smt.behavior;

import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.mine.activity.AddressBean;
import com.garneren.business.mine.activity.MyAddressActivity;
import com.garneren.business.user.UserManager;
import com.garneren.lib.hybrid.BridgeWebView;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.eh.activity.DriveRouteActivity;
import com.garneren.lib.hybrid.eh.zxing.activity.CaptureActivity;
import com.garneren.lib.nearby.activity.NearbyNavigationActivity;
import com.garneren.lib.router.RouterManagerTest;
import com.pingan.pad.skyeye.data.CollectorSupport;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.PayRoutes;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.WalletRoutes;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.WebTransferActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BridgeBehaviorsTest {

    private Application app;
    private PascWebviewActivity page;
    /**
     * Counts bridge calls in the current test. JUnit creates a new instance for each test, so ids
     * restart at js_cb_1 in every test; the tests that read delayed answers by a fixed id depend
     * on this.
     */
    private int calls;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((TheApplication) app).init(false);
        // Logging out here makes each test start with no user, which the first getUserInfo and
        // login-status checks expect.
        UserManager.getInstance().logout(app);
        Intent transfer = new Intent(app, WebTransferActivity.class).putExtra("key_url", "https://h5.example/app");
        WebTransferActivity transferActivity = Robolectric.buildActivity(WebTransferActivity.class, transfer).setup().get();
        // The page is built from the intent the transfer activity started rather than from a
        // hand-made one, so it gets whatever extras the transfer step adds.
        page = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(transferActivity).getNextStartedActivity()).setup().get();
        // Drops the page's own launch from the application's queue, so later
        // getNextStartedActivity calls on the application see only what the bridge started.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The page calls name with data; returns the answer it gets back, or null when none came. */
    private JSONObject call(String name, String data) throws Exception {
        // Pre-increment: the first call in a test uses js_cb_1, the second js_cb_2.
        String id = "js_cb_" + (++calls);
        Object bridge = shadowOf(page.mWebviewFragment.bridgeWebView).getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class);
        // The bridge object's class may not be public, and invoking even a public method through
        // reflection on such a class fails with IllegalAccessException unless access is forced.
        callNative.setAccessible(true);
        callNative.invoke(bridge, name, data, id);
        // Runs the tasks posted to the main thread, so a handler that answers there has evaluated
        // its script before answer reads it.
        ShadowLooper.idleMainLooper();
        // This is null when the handler answers only later, such as after an activity result, or
        // not at all.
        return answer(id);
    }

    private JSONObject answer(String id) throws Exception {
        String js = shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript();
        // Only the most recent script is examined, so an answer for an earlier id, or any script
        // evaluated after it, makes this return null.
        if (js == null || !js.contains("_handleResponseFromNative(\"" + id + "\"")) {
            return null;
        }
        // Takes the text after the parenthesis that follows _handleResponse, drops the last
        // character (the closing parenthesis) and parses the rest as a JSON array;
        // _handleResponseFromNative("js_cb_1","{\"code\":0}") gives ["js_cb_1","{\"code\":0}"].
        JSONArray args = new JSONArray("[" + js.substring(js.indexOf('(', js.indexOf("_handleResponse")) + 1, js.length() - 1) + "]");
        // The second argument is the answer as a JSON string; it is embedded as the value of key
        // a, giving {"a":{"code":0}}, and read back as an object.
        return new JSONObject("{\"a\":" + args.getString(1) + "}").getJSONObject("a");
    }

    @Test
    public void gpsInfoAnswersTheLastFix() throws Exception {
        // Without location permission the handler answers code -1.
        assertEquals(-1, call("PASC.app.getGPSInfo", "{}").getInt("code"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(118.17);
        // With fine location granted and a last-known GPS fix set, the handler answers with that
        // fix's coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        JSONObject data = call("PASC.app.getGPSInfo", "{}").getJSONObject("data");
        assertEquals(30.25, data.getDouble("latitude"), 1e-9);
        assertEquals(118.17, data.getDouble("longitude"), 1e-9);
    }

    @Test
    public void nativeRouteAnswersLoginStatusOpensKnownRoutesAndRejectsOthers() throws Exception {
        // The user was logged out in setUp, so the status is false.
        assertEquals(false, call("PASC.app.nativeRoute", "{\"path\":\"/user/login/status\"}").getJSONObject("data").getBoolean("status"));

        // An unknown path and empty data both answer code -2.
        assertEquals(-2, call("PASC.app.nativeRoute", "{\"path\":\"/no/such/route\"}").getInt("code"));
        assertEquals(-2, call("PASC.app.nativeRoute", "").getInt("code"));

        assertEquals(0, call("PASC.app.nativeRoute", "{\"path\":\"/user/account_security/act\"}").getInt("code"));
        // The activity is started through the application context, so it is read from the
        // application's shadow rather than the page's.
        assertEquals("com.garneren.business.user.activity.AccountSecurityActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrScanOpensScannerAndAnswersItsResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // With the camera granted, the scanner opens for a result, so nothing is answered at once.
        assertNull(call("PASC.app.qrCodeScan", "{}"));
        Intent scanner = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());

        shadowOf(page).receiveResult(scanner, 161, new Intent().putExtra("qr_scan_result", "https://qr.example/7"));
        // The answer goes to js_cb_1 because the scan was this test's first call.
        JSONObject answer = answer("js_cb_1");
        assertEquals(0, answer.getInt("code"));
        assertEquals("https://qr.example/7", answer.getJSONObject("data").getString("result"));
    }

    @Test
    public void webCallbackEchoesCodeMessageAndData() throws Exception {
        // The handler answers with the code, message and data it was given.
        JSONObject answer = call("PASC.app.webCallback", "{\"path\":\"webCallback\",\"code\":3,\"message\":\"done\",\"data\":{\"k\":\"v\"}}");
        assertEquals(3, answer.getInt("code"));
        assertEquals("done", answer.getString("message"));
        assertEquals("v", answer.getJSONObject("data").getString("k"));
    }

    @Test
    public void audioPermissionAnswersWhetherGranted() throws Exception {
        // The check fails without RECORD_AUDIO even when force is false. Once the permission is
        // granted it answers 0, and an ungranted type such as CAMERA still answers -1.
        assertEquals(-1, call("PASC.app.permission", "{\"type\":\"RECORD_AUDIO\",\"force\":false}").getInt("code"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(0, call("PASC.app.permission", "{\"type\":\"RECORD_AUDIO\"}").getInt("code"));
        assertEquals(-1, call("PASC.app.permission", "{\"type\":\"CAMERA\"}").getInt("code"));
    }

    @Test
    public void backToHomeOpensMainAtTheTab() throws Exception {
        call("PASC.app.backToHome", "{\"index\":2}");
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The index from the data is passed on as the tabIndex extra.
        assertEquals(2, main.getIntExtra("tabIndex", -1));
    }

    @Test
    public void driveRouteAndMapNavigationOpenTheirPages() throws Exception {
        // A start latitude alone, or empty data, answers -1. The next intent the page started is
        // the route page, which shows that none of these calls opened anything.
        assertEquals(-1, call("PASC.app.getLocation", "{\"startLatitude\":\"30.1\"}").getInt("code"));
        assertEquals(-1, call("PASC.app.getLocation", "").getInt("code"));
        // No end point: nothing opens, and the page is told so.
        assertEquals(-1, call("PASC.app.mapNavigation", "{\"startLatitude\":\"30.1\",\"startLongitude\":\"118.1\"}").getInt("code"));
        // No start point and no location to be had: the same.
        assertEquals(-1, call("PASC.app.mapNavigation", "{\"endLatitude\":\"30.2\",\"endLongitude\":\"118.2\"}").getInt("code"));
        // All four coordinates give code 0 and open the route page, with each coordinate passed on
        // as a string extra.
        assertEquals(0, call("PASC.app.getLocation", "{\"startLatitude\":\"30.1\",\"startLongitude\":\"118.1\",\"endLatitude\":\"30.2\",\"endLongitude\":\"118.2\"}").getInt("code"));
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals(DriveRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("30.2", route.getStringExtra("endLatitude"));

        call("PASC.app.mapNavigation", "{\"startLatitude\":\"30.1\",\"startLongitude\":\"118.1\",\"endLatitude\":\"30.2\",\"endLongitude\":\"118.2\",\"endName\":\"黄山\"}");
        Intent nav = shadowOf(page).getNextStartedActivity();
        assertEquals(NearbyNavigationActivity.class.getName(), nav.getComponent().getClassName());
        // The end point arrives as a LatLonPoint, so the string "118.2" has been parsed to the
        // double 118.2.
        LatLonPoint end = nav.getParcelableExtra("end");
        assertEquals(118.2, end.getLongitude(), 1e-9);
        assertEquals("黄山", nav.getStringExtra("endName"));
    }

    @Test
    public void settingsAndContactPickerOpen() throws Exception {
        call("PASC.app.openSetting", "{}");
        // The settings handler starts the system settings action directly.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // Denied: the page is told so.
        assertNull(call("PASC.app.openContact", "{}"));
        // Reading contacts is not granted, so the handler asks for the permission. Denying it
        // sends -1 to js_cb_2, because openSetting was call 1.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals(-1, answer("js_cb_2").getInt("code"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // With the permission granted, the contact picker opens for a result and no answer comes
        // yet.
        assertNull(call("PASC.app.openContact", "{}"));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("content://contacts/people", pick.getDataString());
        // The page gets the picked contact.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://contacts/people/7")));
        JSONObject answer = answer("js_cb_3");
        assertEquals(0, answer.getInt("code"));
        // The picked contact's URI comes back unchanged as the answer's data string, under
        // js_cb_3.
        assertEquals("content://contacts/people/7", answer.getString("data"));
    }

    @Test
    public void commonHandlersDialAndAnswerUserInfo() throws Exception {
        assertEquals(0, call("PASC.app.callPhone", "{\"phoneNum\":\"0559-12345\"}").getInt("code"));
        // Dialling starts an intent whose data is tel: followed by the given number.
        assertEquals("tel:0559-12345", shadowOf(page).getNextStartedActivity().getDataString());

        assertEquals(-1, call("PASC.app.getUserInfo", "{}").getInt("code"));
        RouterManagerTest.login();
        // After the shared login helper, getUserInfo answers with a token instead of -1.
        assertEquals("tk-42", call("PASC.app.getUserInfo", "{}").getJSONObject("data").getString("token"));
    }

    @Test
    public void webStatsEventIsRecordedAndAnswered() throws Exception {
        assertEquals(0, call("PASC.app.webStatsEvent", "{\"eventId\":\"h5_click\",\"label\":\"banner\"}").getInt("code"));
        // The event is recorded under its eventId, with the page's label stored as eventLabel.
        assertEquals("banner", CollectorSupport.lastEvent("h5_click").get("eventLabel"));
    }
    @Test
    public void addressPickerAnswersThePickedAddress() throws Exception {
        assertNull(call("PASC.app.openAddress", "{}"));
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressActivity.class.getName(), picker.getComponent().getClassName());
        // The address list is opened for a result, with needResult set so it returns the chosen
        // address.
        assertTrue(picker.getBooleanExtra("needResult", false));

        AddressBean address = new AddressBean();
        address.name = "王芳";
        address.address = "屯溪区新安北路 8 号";
        // The address comes back as the addressData extra, and its fields make up the answer's
        // data.
        shadowOf(page).receiveResult(picker, 20, new Intent().putExtra("addressData", address));
        JSONObject answer = answer("js_cb_1");
        assertEquals(0, answer.getInt("code"));
        assertEquals("王芳", answer.getJSONObject("data").getString("name"));
    }

    @Test
    public void walletPayOffersSuningWhoseSdkPaysTheOrderOnceItIsPaid() throws Exception {
        // Pay types, payment and order state are answered by the stub server from here on.
        StubServer.start();
        call("PASC.app.walletPay", "{\"merchantNo\":\"SHOP1\",\"token\":\"t\",\"mchOrderNo\":\"M1002\",\"action\":\"onPayResult\"}");
        // The cashier is built from the intent the bridge started, so it gets the order extras
        // from walletPay.
        PayResultActivity cashier = Robolectric.buildActivity(PayResultActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView types = cashier.findViewById(com.garneren.business.ewallet.R.id.ewallet_payType_rv);
        // The pay types load asynchronously; clicking before the list is filled would find no view
        // holder.
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        types.findViewHolderForAdapterPosition(3).itemView.performClick();  // more: Alipay, WeChat, the bank, Suning
        // Clicking expands the list, and position 3 must be bound again before it is read.
        waitFor(() -> types.findViewHolderForAdapterPosition(3) != null);
        View suning = types.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("苏宁支付", ((TextView) suning.findViewById(com.garneren.business.ewallet.R.id.ewallet_pay_type_name)).getText().toString());
        suning.performClick();
        View commit = cashier.findViewById(com.garneren.business.ewallet.R.id.ewallet_pay_main_dialog_commit_btn);

        // The wallet would answer paid, but the Suning SDK answers unpaid: nothing is reported.
        WalletRoutes.setPaid("M1002");
        commit.performClick();
        Thread.sleep(500);
        // Real sleep plus 500 ms of simulated main-looper time gives any background answer a
        // chance to arrive before the check. String.valueOf turns a null script into "null" so the
        // check cannot throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(String.valueOf(shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript()).contains("onPayResult"));

        PayRoutes.setPaid("M1002");
        commit.performClick();
        waitFor(() -> String.valueOf(shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript()).contains("onPayResult"));
        // The data is a JSON string inside the script, so its quotes appear escaped as \".
        assertTrue(shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript().contains("\\\"code\\\":0"));
    }

    @Test
    public void walletPayReportsTheWalletResultToThePageHandler() throws Exception {
        call("PASC.app.walletPay", "{\"merchantNo\":\"m01\",\"token\":\"t\",\"mchOrderNo\":\"o-9\",\"action\":\"onPayResult\"}");
        // walletPay starts the cashier and registers the result callback that EwalletManager hands
        // out next.
        assertNotNull(shadowOf(page).getNextStartedActivity());

        // A result of -4 is sent to the page as a message named after the action onPayResult. Its
        // code and message are serialized as a JSON string, and null is the third argument.
        EwalletManager.getInstance().getResultCallback().onResult(-4, "支付失败");
        assertEquals("window.PascJsBridge&&PascJsBridge._handleMessageFromNative(\"onPayResult\",\"{\\\"code\\\":-4,\\\"message\\\":\\\"支付失败\\\"}\",null)",
                shadowOf(page.mWebviewFragment.bridgeWebView).getLastEvaluatedJavascript());
    }
}
