/*
 * Covers start-up of the plug-in: the privacy dialog, what agreeing or refusing sends to the host
 * and the server, skipping the dialog when consent was stored earlier, how the device id is
 * chosen, and the permission screen's answers. Agreeing stores consent, reports 101 and sends the
 * active and device logs. Refusing reports 102 and sends nothing.
 */
package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.brabevel.PermissionCallback;
import com.brabevel.PermissionUtils;
import com.brabevel.SdkPrefs;
import com.brabevel.yysdk.activity.PermissionsActivity;
import com.brabevel.yysdk.bean.XDataBean;
import com.brabevel.yysdk.utils.PhoneParameterUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class StartTest extends SdkTestBase {

    @Test
    public void agreeingStartsTheSdkAndReports101() {
        new BrabeVelUser(activity);
        // No consent is stored, so creating BrabeVelUser shows the privacy dialog, and the
        // positive button agrees.
        click(AlertDialog.BUTTON_POSITIVE);

        await(() -> !server.requests("log/sdk-active-log").isEmpty() && !server.requests("log/device").isEmpty());
        // Exactly one result: agreeing must not also report a second 101 or a 102.
        assertEquals(List.of("101 初始化成功"), results);
        assertTrue(SdkPrefs.isPrivacyAgreed());
        assertEquals("1001", XDataBean.getInstance().getHashMap().get("game_id"));
        assertEquals("brabevel", server.requests("log/sdk-active-log").get(0).get("app_name").getAsString());
        assertFalse(server.requests("log/device").get(0).get("device_id").getAsString().isEmpty());
    }

    @Test
    public void refusingReports102AndCollectsNothing() {
        new BrabeVelUser(activity);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Nothing should happen, so there is nothing to await; settle gives any late request time
        // to show up.
        settle();

        assertEquals(List.of("102 初始化失败"), results);
        assertFalse(SdkPrefs.isPrivacyAgreed());
        assertTrue(server.requests("log/sdk-active-log").isEmpty());
        assertTrue(server.requests("log/device").isEmpty());
    }

    @Test
    public void consentGivenBeforeAsksNothing() {
        startAgreed();
        assertEquals(List.of("101 初始化成功"), results);
        // No dialog at all, or one that is not showing, both count as asking nothing.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void deviceIdPrefersTheCachedIdThenTheImei() {
        SdkPrefs.init(activity);
        PhoneParameterUtils phone = PhoneParameterUtils.getInstance();
        phone.init(activity);
        // READ_PHONE_STATE is granted and the slot 0 IMEI is set before onHasPermission, so the
        // device id can be read from the phone.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei(0, "860000000000001");
        phone.onHasPermission();
        assertEquals("860000000000001", phone.getDeviceId());

        // After the IMEI has been read, a saved id still wins, so getDeviceId returns the saved
        // one on the next call.
        SdkPrefs.saveDeviceId("r_cached_device");
        assertEquals("r_cached_device", phone.getDeviceId());
    }

    @Test
    public void permissionScreenAnswersPassAndFail() {
        List<String> answers = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPass() {
                answers.add("pass");
            }

            @Override
            public void onFail() {
                answers.add("fail");
            }
        };
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        // The same request runs twice, granted and then denied, and the callback must hear pass
        // and then fail in that order.
        for (int grant : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            PermissionUtils.requestPermission(activity, phoneState, "", callback);
            // requestPermission starts PermissionsActivity; its intent is built into an activity
            // here so that a result can be fed to it.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
            // The message shown is the phone-state explanation, even though an empty string was
            // passed to requestPermission.
            assertTrue(PermissionsActivity.getMessage(screen).startsWith("用于识别设备"));
            // The grant result is fed straight in, as the system would after its prompt; the
            // screen finishes whether it was granted or denied.
            screen.onRequestPermissionsResult(100101, phoneState, new int[]{grant});
            assertTrue(screen.isFinishing());
        }
        assertEquals(List.of("pass", "fail"), answers);
    }
}
