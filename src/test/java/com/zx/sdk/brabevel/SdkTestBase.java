package com.zx.sdk.brabevel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.brabevel.SdkPrefs;
import com.brabevel.server.SdkServer;
import com.brabevel.yysdk.utils.UrlUtils;
import com.fast.mixsdk.FastMixSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The host's part in tests: a game activity, the server stand-in and the results the host receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected ActivityController<Activity> game;
    protected Activity activity;
    /** "code msg" of each FastMixSDK.onResult */
    protected final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void startHost() throws IOException {
        server = new SdkServer();
        // Set before the SDK starts so that its requests go to this test's server, whose port
        // changes on each run.
        UrlUtils.setDomain(server.url());
        // results is a copy-on-write list, so count can stream it while a result is added from
        // another thread.
        FastMixSDK.getInstance().setResultListener((code, msg) -> results.add(code + " " + msg));
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    @After
    public void stopHost() {
        FastMixSDK.getInstance().setResultListener(null);
        server.close();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws and ends the loop, and the results so far appear in its message.
                fail("timed out; results: " + results);
            }
            try {
                // The sleep gives server answers on other threads time to arrive between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets answers already on their way arrive. */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        // Keeps idling the looper until half a second has passed, so posted work and network
        // answers still land during the wait.
        await(() -> System.currentTimeMillis() > end);
    }

    protected long count(int code) {
        // The trailing space keeps code 11 from matching a "111 …" entry.
        return results.stream().filter(r -> r.startsWith(code + " ")).count();
    }

    protected void click(int button) {
        // Only the latest dialog is clicked; idling afterwards runs what the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the plug-in for a player who agreed to privacy before. */
    protected BrabeVelUser startAgreed() {
        SdkPrefs.init(activity);
        SdkPrefs.setPrivacyAgreed(true);
        BrabeVelUser user = new BrabeVelUser(activity);
        // Exactly one 101 is needed; a second one would keep this wait from returning until it
        // times out.
        await(() -> count(101) == 1);
        return user;
    }

    /** Logs in with quick start and returns the token the host got. */
    protected String quickLogin(BrabeVelUser user) {
        user.login();
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button is quick start, which registers through user/random-register.
        click(AlertDialog.BUTTON_NEUTRAL);
        await(() -> count(111) == 1);
        String result = results.stream().filter(r -> r.startsWith("111 ")).findFirst().get();
        // Keeps what follows the last "oauth_token": in the 111 message, so …"oauth_token":"t1"…
        // gives t1.
        return result.replaceAll(".*\"oauth_token\":\"([^\"]+)\".*", "$1");
    }
}
