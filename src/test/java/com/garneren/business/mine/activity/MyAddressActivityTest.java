/*
 * Checks that MyAddressActivity, opened with needResult, lists the signed-in user's addresses from
 * StubServer and hands the tapped one back as its result. The test signs a user in through
 * UserManager, seeds one address under that user's token, polls until the list fills, taps it and
 * reads the result intent.
 */
package com.garneren.business.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.garneren.business.mine.R;
import com.garneren.business.user.UserManager;
import com.garneren.lib.base.user.User;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class MyAddressActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aTappedAddressIsHandedBackToThePageThatAsked() throws Exception {
        // start() gives the server whose state map is seeded below.
        StubServer server = StubServer.start();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        User user = new User();
        // A random token keeps this user's entry in the server's token-keyed maps separate from
        // other users' entries.
        user.token = UUID.randomUUID().toString();
        user.userId = "501";
        UserManager.getInstance().onLoginSucceed(user, null);
        Map<String, String> address = new HashMap<>();
        address.put("name", "张三");
        address.put("address", "黄山市屯溪区");
        ((Map<String, List<Map<String, String>>>) server.state.get("mine.addresses")).put(user.token, Collections.singletonList(address));

        // With needResult set, a tap is expected to set a result instead of doing something else;
        // the RESULT_ADDRESS check depends on it.
        Intent intent = new Intent(app, MyAddressActivity.class).putExtra("needResult", true);
        ActivityController<MyAddressActivity> controller = Robolectric.buildActivity(MyAddressActivity.class, intent).setup();
        ListView list = controller.get().findViewById(R.id.mine_address_list);
        // Polls for up to 5000 ms: each round idles the main looper so posted callbacks run, then
        // sleeps 5 ms to let background loading progress; fail ends the test once the deadline
        // passes.
        long end = System.currentTimeMillis() + 5000;
        while (list.getCount() == 0) {
            if (System.currentTimeMillis() > end) {
                fail("no addresses");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        // Position 0 is the only seeded address; the view argument may be null for
        // performItemClick.
        list.performItemClick(null, 0, 0);
        assertEquals(MyAddressActivity.RESULT_ADDRESS, shadowOf(controller.get()).getResultCode());
        // The result carries the address as a Parcelable AddressBean under "addressData".
        AddressBean picked = shadowOf(controller.get()).getResultIntent().getParcelableExtra("addressData");
        assertEquals("黄山市屯溪区", picked.address);
        // Signs the user out; this line is not reached if an assertion above fails.
        UserManager.getInstance().logout(app);
    }
}
