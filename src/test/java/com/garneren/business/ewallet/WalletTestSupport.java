package com.garneren.business.ewallet;

import android.os.Looper;

import com.garneren.business.ewallet.module.config.AccountCache;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.WalletRoutes;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the wallet tests share. waitFor moves the main looper's clock on (unlike TestSupport.waitFor),
 * since the wallet's keyboards and dialogs act after a delay.
 */
public final class WalletTestSupport {

    private WalletTestSupport() {
    }

    /** Starts the app and the stand-in server; the wallet is given the member and the session is theirs. */
    public static void startWallet(String memberNo, String name, String phone, long balance, long withdrawAmt, String pwd) {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        StubServer.start();
        WalletRoutes.putMember(memberNo, name, phone, balance, withdrawAmt, pwd);
        AccountCache.getInstance().setUserId(memberNo);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Presses the digit keys of a number keyboard (1-9 at 0-8, 0 at 10). */
    public static void typeDigits(android.widget.GridView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keys.performItemClick(null, position, position);
        }
    }
}
