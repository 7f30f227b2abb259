/*
 * Runs the pay flow from BrabeVelPay.pay to the PayActivity web page and back, with the in-memory
 * server deciding whether an order is paid. When the game resumes after the pay page, the SDK
 * queries the order and reports 121 if it is paid and 122 if not. Cancelling the pay-type dialog
 * also gives 122, and no pay page is requested. The last test checks PayActivity alone: a tenpay
 * URL loads with a Referer header, another scheme goes to an ACTION_VIEW intent, and the page
 * finishes when no app takes that scheme.
 */
package com.zx.sdk.brabevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.brabevel.yysdk.activity.PayActivity;
import com.fast.mixsdk.model.pay.FastPayParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class PayTest extends SdkTestBase {

    /** Logs in and pays 6 yuan, up to the choice of the pay type. */
    private void payUpToThePayType() {
        quickLogin(startAgreed());
        // The price 600 reaches pay/create-order as amount "6.0", that is 600 / 100.
        new BrabeVelPay().pay(new FastPayParams("cp-1", 600, "gem60", "60 gems", "r1", "hero", "s1", "server 1", 12));
        // The pay-type choice is a list dialog, so the wait lasts until the latest dialog both
        // shows and has items, not just until any dialog shows.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
    }

    /** Pays with the first pay type and returns the pay page's intent. */
    private Intent openPayPage() {
        payUpToThePayType();
        // Item 0 is the pay type that is sent as alipay, as unpaidOrderReports122 checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent[] started = new Intent[1];
        // Each poll takes the next started activity and skips a permission screen that may come
        // first; the one-element array lets the lambda hand the pay-page intent out.
        await(() -> isPayPage(started[0] = shadowOf(activity).getNextStartedActivity()));
        return started[0];
    }

    /** The SDK may ask for a permission first: the pay page is the one that counts. */
    static boolean isPayPage(Intent intent) {
        return intent != null && PayActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** The player leaves the pay page and the game comes back. */
    private void returnFromPayPage(Intent payPage) {
        game.pause();
        // The pay page goes through its whole life between pause and resume, and the order query
        // and the 121 or 122 that the tests await follow the resume.
        Robolectric.buildActivity(PayActivity.class, payPage).setup().pause().stop().destroy();
        game.resume();
    }

    @Test
    public void unpaidOrderReports122() {
        Intent payPage = openPayPage();
        assertEquals("6.0", server.requests("pay/create-order").get(0).get("amount").getAsString());
        assertEquals("alipay", server.requests("pay/page").get(0).get("pay_type").getAsString());
        returnFromPayPage(payPage);

        await(() -> count(122) == 1);
        assertEquals(1, server.requests("pay/query-order").size());
        assertEquals(0, count(121));
    }

    @Test
    public void paidOrderReports121() {
        Intent payPage = openPayPage();
        // The order id is read back from the pay page's url extra, the cashier link that the
        // server built with order_id.
        server.markPaid(Uri.parse(payPage.getStringExtra("url")).getQueryParameter("order_id"));
        returnFromPayPage(payPage);

        await(() -> count(121) == 1);
        assertEquals(0, count(122));
    }

    @Test
    public void cancellingThePayTypeClosesThePay() {
        payUpToThePayType();
        click(AlertDialog.BUTTON_NEGATIVE);

        assertEquals(1, count(122));
        // A late pay/page request gets time to arrive before the assert that none was made.
        settle();
        assertTrue(server.requests("pay/page").isEmpty());
    }

    @Test
    public void payPageSendsTheRefererToTenpayAndHandsOtherSchemesOn() {
        Intent tenpay = new Intent(activity, PayActivity.class)
                .putExtra("url", "https://wx.tenpay.com/cgi-bin/pay?id=1").putExtra("referer", "https://game.example/");
        PayActivity page = Robolectric.buildActivity(PayActivity.class, tenpay).setup().get();
        WebView webView = page.webView;
        assertEquals("https://wx.tenpay.com/cgi-bin/pay?id=1", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Map.of("Referer", "https://game.example/"), shadowOf(webView).getLastAdditionalHttpHeaders());

        Intent scheme = new Intent(activity, PayActivity.class).putExtra("url", "weixin://wap/pay?id=1");
        PayActivity app = Robolectric.buildActivity(PayActivity.class, scheme).setup().get();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("weixin://wap/pay?id=1", view.getDataString());

        // With activity checks on, starting an intent that no activity resolves throws, and
        // PayActivity answers by finishing.
        shadowOf(activity.getApplication()).checkActivities(true); // no app takes the scheme
        assertTrue(Robolectric.buildActivity(PayActivity.class, scheme).setup().get().isFinishing());
    }
}
