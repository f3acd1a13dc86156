/*
 * Tests the payment result link: a bill is opened from the pay list, payment with the second
 * method is started while its app is absent, and then the result link is delivered to the callback
 * activity. The cancel toast shows that the errCode in the link reached the payment that was
 * waiting on the record detail.
 */
package com.hikvision.park.common.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.toast;
import static org.junit.Assert.assertEquals;

/** The unified-pay result link: its errCode reaches the payment of the screen that paid; "1000" is a cancel. */
@RunWith(RobolectricTestRunner.class)
public class AlipayCallbackActivityTest {

    /**
     * Shared application context, used to build intents and read expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cancelLinkReachesThePaymentAsCancelled() {
        logIn(PAYER);
        ParkingPayListActivity list = start(new Intent(app, ParkingPayListActivity.class));
        RecyclerView rv = list.findViewById(R.id.bill_list_recycler_view);
        // Opens the bill whose entry time matches the fixture, then follows the detail screen it
        // starts.
        click(awaitRow(rv, R.id.park_in_time_tv, "2024-06-06 08:00:00"));
        ParkRecordDetailActivity detail = next(list);
        // The second pay method's button appears only after the detail has loaded, so the test
        // waits before tapping it.
        await(() -> detail.findViewById(R.id.pay_method_2_rb).getVisibility() == View.VISIBLE);
        // 以支付宝付款：此处未装支付宝，付款界面等着结果
        click(detail.findViewById(R.id.pay_method_2_rb));
        click(detail.findViewById(R.id.pay_btn));
        String notInstalled = app.getString(R.string.app_not_installed_format, app.getString(R.string.alipay));
        // The not-installed toast shows that the payment was started and is now waiting for a
        // result.
        await(() -> notInstalled.equals(toast()));

        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("datongpark://unifypay/result?errCode=1000&errStr=%E7%94%A8%E6%88%B7%E5%8F%96%E6%B6%88"));
        // The class is set explicitly so Robolectric builds the callback activity directly instead
        // of resolving the link's scheme.
        link.setClass(app, AlipayCallbackActivity.class);
        AlipayCallbackActivity callback = Robolectric.buildActivity(AlipayCallbackActivity.class, link).setup().get();
        await(() -> app.getString(R.string.payment_cancel).equals(toast()));
        // The callback activity finishes itself once it has passed the result on.
        assertEquals(true, callback.isFinishing());
    }
}
