/*
 * Opens the invoice hubs of a logged-in user and of a merchant, and taps each hub button. Each tap
 * must start the expected screen with the expected bundle. Every test calls logIn before building
 * a hub. tap clicks a visible button and returns the intent that button started. busi checks that
 * mode 3 was passed and returns the business code. noticePage builds the notice web screen from
 * its intent and downloads the URL its WebView last loaded, so the assertion checks the text the
 * server actually serves.
 */
package com.hikvision.park.invoice.hikinvoice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.activity.CommonWebViewActivity;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.chooserecord.InvoiceOrderChooseListActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.merchant.invoice.MerchantInvoiceActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice hubs: the user's (parking, booking, bag, records, notice) and the merchant's (coupon orders). */
@RunWith(RobolectricTestRunner.class)
public class AdminInvoiceActivityTest {

    @Test
    public void userHubOpensEachOrderKindRecordsAndNotice() throws IOException {
        logIn();
        // Mine 的“发票管理”项以登录后的 startActivityAfterLogin 打开
        AdminInvoiceActivity hub = Robolectric.buildActivity(AdminInvoiceActivity.class).setup().get();

        // The order kinds map to invoice_busi codes: parking 5, booking 4, bag 2. busi checks that
        // every one of them is sent in invoice_mode 3.
        assertEquals(5, busi(tap(hub, R.id.invoice_parking_fee_btn, InvoiceOrderChooseListActivity.class)));
        assertEquals(4, busi(tap(hub, R.id.invoice_booking_fee_btn, InvoiceOrderChooseListActivity.class)));
        assertEquals(2, busi(tap(hub, R.id.invoice_bag_fee_btn, InvoiceOrderChooseListActivity.class)));
        Intent records = tap(hub, R.id.invoice_record_btn, InvoiceRecordListActivity.class);
        // The records screen gets only a mode and no busi code, so busi is not used here.
        assertEquals(3, records.getBundleExtra("bundle").getInt("invoice_mode"));
        Intent notice = tap(hub, R.id.explain_invoice_btn, CommonWebViewActivity.class);
        // The notice text is checked in the downloaded page body, not in the URL.
        assertTrue(noticePage(notice).contains("已支付的停车、预约和包期订单可申请电子发票"));
    }

    @Test
    public void merchantHubOpensCouponOrdersAndMerchantRecords() throws IOException {
        logIn();
        // 商户管理菜单的“发票”打开
        MerchantInvoiceActivity hub = Robolectric.buildActivity(MerchantInvoiceActivity.class).setup().get();

        // Coupon orders use invoice_busi 6, which is distinct from the three user order kinds.
        assertEquals(6, busi(tap(hub, R.id.invoice_for_coupon_btn, InvoiceOrderChooseListActivity.class)));
        Intent records = tap(hub, R.id.invoice_record_btn, InvoiceRecordListActivity.class);
        // The merchant's records open the same list screen as the user's, set apart only by this
        // flag.
        assertTrue(records.getBundleExtra("bundle").getBoolean("is_merchant_coupon"));
        Intent notice = tap(hub, R.id.invoice_notice_btn, CommonWebViewActivity.class);
        assertTrue(noticePage(notice).contains("商户购买优惠券的已支付订单可申请电子发票"));
    }

    /**
     * Stores a privacy policy version before startApp, as in the guide test's case of consent
     * given earlier. It then logs in with a fixed test account, so each hub opens for a logged-in
     * user.
     */
    private static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
    }

    private static int busi(Intent intent) {
        // Both reads go through the "bundle" extra, so an intent without it fails the test with an
        // exception rather than a false pass.
        assertEquals(3, intent.getBundleExtra("bundle").getInt("invoice_mode"));
        return intent.getBundleExtra("bundle").getInt("invoice_busi");
    }

    /** the page the notice screen loads, as the cloud serves it */
    private static String noticePage(Intent intent) throws IOException {
        // The activity is built from the very intent the hub started, so the URL comes from the
        // hub's own extras.
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // try-with-resources closes the stream even if reading fails. The call needs the URL to be
        // reachable from the test JVM.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** taps the button (ButterKnife's guard against double taps reset as the main looper would) and answers the screen it opened */
    private static Intent tap(Activity hub, int button, Class<?> opened) {
        // Without this reset, a second tap in the same test would be swallowed as a double tap,
        // and getNextStartedActivity would return null.
        AppTesting.clicksAllowed();
        View view = hub.findViewById(button);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        // This takes the oldest intent not yet read, so each tap must be checked before the next
        // one. A tap that starts nothing fails on the next line.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
