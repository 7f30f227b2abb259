/*
 * Drives the login dialog through Robolectric shadows and checks the host codes: 111 for a login,
 * 112 for cancel and 171 for switching account. It also checks that exit logs out with the token
 * the login returned, and that a server error shows a toast while the dialog stays open.
 */
package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void quickStartLogsInAndExitReportsTheSameToken() {
        BrabeVelUser user = startAgreed();
        String token = quickLogin(user);

        assertEquals(1, server.requests("user/random-register").size());
        user.exit();
        await(() -> server.requests("log/logout").size() == 1);
        assertEquals(token, server.requests("log/logout").get(0).get("access_token").getAsString());
    }

    @Test
    public void cancelReports112() {
        BrabeVelUser user = startAgreed();
        user.login();
        // login shows its dialog through the main looper, so the looper must idle before the
        // dialog can be found or clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, count(112));
        assertEquals(0, count(111));
    }

    @Test
    public void serverErrorIsShownAndTheDialogStays() {
        BrabeVelUser user = startAgreed();
        user.login();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("player1");
        click(AlertDialog.BUTTON_POSITIVE);

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("缺少参数 password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, count(111));
    }

    @Test
    public void switchAccountReports171AndAsksForLoginAgain() {
        BrabeVelUser user = startAgreed();
        quickLogin(user);
        // Kept so the assert below can show that logout opens a new dialog instead of showing the
        // same one again.
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        user.logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, count(171));
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
