/*
 * Drives the SDK through one scripted session under Robolectric and prints what happens instead of
 * asserting anything. Each step triggers an SDK call or a dialog tap. Then waitFor idles the main
 * looper until the result listener has recorded an expected code, or until the server has logged
 * the expected requests. The steps depend on their order: privacy consent comes first, login comes
 * before game data and payment, and logout comes last. The codes list is the only state shared
 * between the result listener and the wait conditions.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brabevel.server.SdkServer;
import com.brabevel.yysdk.activity.PayActivity;
import com.brabevel.yysdk.utils.UrlUtils;
import com.fast.mixsdk.FastMixSDK;
import com.fast.mixsdk.listener.FastCommonCallback;
import com.fast.mixsdk.model.pay.FastPayParams;
import com.fast.mixsdk.model.user.FastGameData;
import com.fast.mixsdk.plugin.FastAD;
import com.zx.sdk.brabevel.BrabeVelAD;
import com.zx.sdk.brabevel.BrabeVelPay;
import com.zx.sdk.brabevel.BrabeVelUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part, played once under Robolectric: a game activity loads the channel plug-in against
 * the server stand-in, and a player taps through it. FastMixSDK prints every result. Run it with
 * mvn -B -Pexample test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Concurrent list, so codes added by the result listener are visible to the wait conditions
     * without extra locking.
     */
    private final List<Integer> codes = new CopyOnWriteArrayList<>();

    @Test
    public void playTheHost() throws Exception {
        // try-with-resources closes the server once the whole session has run, even if a step
        // throws.
        try (SdkServer server = new SdkServer()) {
            // Points requests at the local server before any SDK object is created.
            UrlUtils.setDomain(server.url());
            FastMixSDK.getInstance().setResultListener((code, msg) -> codes.add(code));
            // setup() takes the activity through create, start and resume, so the SDK objects
            // built below get a running activity.
            ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
            Activity activity = game.get();

            BrabeVelUser user = new BrabeVelUser(activity);
            BrabeVelPay pay = new BrabeVelPay();
            // An anonymous callback with no overrides: the results of ad init are observed only
            // through the codes list.
            BrabeVelAD.getInstance().init(new FastCommonCallback() {
            });
            tap(AlertDialog.BUTTON_POSITIVE);               // agree to privacy
            waitFor(() -> codes.contains(101));

            user.login();
            // Login shows its dialog asynchronously, so the tap waits until that dialog is
            // showing.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
            tap(AlertDialog.BUTTON_NEUTRAL);                // quick start
            waitFor(() -> codes.contains(111));

            // Three submissions, with types 2, 3 and 4. The wait below expects the server to have
            // recorded two level-log requests and one enter-role request.
            for (int type = 2; type <= 4; type++) {
                user.submitGameData(new FastGameData(type, "r1", "hero", "s1", "server 1", String.valueOf(type)));
            }
            waitFor(() -> server.requests("log/level").size() == 2 && server.requests("log/enter-role").size() == 1);
            System.out.println("game data reached the server: " + server.requests("log/level").size()
                    + " level logs, " + server.requests("log/enter-role").size() + " role entry");

            BrabeVelAD.getInstance().showRewardedAD("{\"goods_id\":\"coin100\"}");
            waitFor(() -> codes.contains(FastAD.AD_EARNED));

            pay.pay(new FastPayParams("cp-1", 600, "gem60", "60 gems", "r1", "hero", "s1", "server 1", 4));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // pay type
            // One-element array, so the lambda below, which can only capture an effectively final
            // variable, can hand out the intent it found.
            Intent[] payPage = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so each poll looks at the next
            // started activity until one targets PayActivity.
            waitFor(() -> isPayPage(payPage[0] = shadowOf(activity).getNextStartedActivity()));
            // Pausing the game, running the pay page through its whole lifecycle and then resuming
            // the game mirrors leaving the game for payment and coming back.
            game.pause();
            Robolectric.buildActivity(PayActivity.class, payPage[0]).setup().pause().stop().destroy();
            game.resume();                                  // back in the game: the order is queried
            waitFor(() -> codes.contains(122));

            user.dealProductList("[\"gem60\"]");
            user.logout();                                  // switch account
            waitFor(() -> codes.contains(171));
            user.exit();                                    // no one is logged in now: nothing to report
        }
    }

    /**
     * True only for a non-null intent whose component class is PayActivity.
     */
    private static boolean isPayPage(Intent intent) {
        return intent != null && PayActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * Idles first, so that a dialog shown by posted work exists before the latest dialog is
     * fetched.
     */
    private void tap(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** Runs the main looper until the condition holds, at most ten seconds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms. On timeout it only prints, so the session goes on and later waits may
        // also run out.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idling before each check means results the SDK posts to the main handler have been
            // delivered when the condition is evaluated.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        System.out.println("no answer within ten seconds");
    }
}
