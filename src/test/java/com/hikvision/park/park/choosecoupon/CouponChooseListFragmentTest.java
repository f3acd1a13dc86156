/*
 * Robolectric tests for choosing coupons on the 4.00 bill of user 13800000001, using the
 * PayScreens helpers. openBill logs in, opens the bill from the unpaid list and waits for it to
 * load. The first test picks 1 and 1.5 yuan coupons and sees a third refused over the limit of
 * two. It then declines another kind, confirms, and hands the result back to the detail screen.
 * The second test shows 3 + 1 = 4 covering the whole fee, so no further coupon can be added.
 */
package com.hikvision.park.park.choosecoupon;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.PayScreens;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.dialog;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static com.hikvision.park.park.PayScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Coupons on a bill: stacking two of one kind lowers what is paid; a third is over the limit; another kind asks first; none is added once the chosen cover the fee. */
@RunWith(RobolectricTestRunner.class)
public class CouponChooseListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the 4.00 bill of 13800000001 from the unpaid bills, as the user does. */
    private ParkRecordDetailActivity openBill() {
        logIn("13800000001");
        ParkingPayListActivity list = start(new Intent(app, ParkingPayListActivity.class));
        click(awaitRow(list.findViewById(R.id.bill_list_recycler_view), R.id.park_in_time_tv, "2024-05-01 08:00:00"));
        ParkRecordDetailActivity detail = next(list);
        // The coupon field reading "not used" shows that the bill's detail has loaded.
        await(() -> text(detail, R.id.coupon_name_tv).equals(app.getString(R.string.coupon_not_use)));
        return detail;
    }

    @Test
    public void twoStackedCouponsLowerTheFeeAndAThirdIsOverTheLimit() {
        ParkRecordDetailActivity detail = openBill();
        // The text has words before the amount, so the regex keeps only the part from ¥ on.
        assertEquals("¥4.00", text(detail, R.id.should_pay_tv).replaceAll(".*¥", "¥"));

        click(detail.findViewById(R.id.coupon_name_tv));
        CouponChooseListActivity coupons = next(detail);
        RecyclerView rv = coupons.findViewById(R.id.coupon_choose_list_recycler_view);
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券1元"));
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券1.5元"));
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券0.5元"));
        // At most two coupons can be stacked, so the 0.5 yuan coupon is refused.
        assertEquals(app.getString(R.string.choose_coupon_limit, 2), toast());
        click(awaitRow(rv, R.id.coupon_value_tv, "1小时免费券"));
        ConfirmDialog otherKind = dialog(coupons, ConfirmDialog.class);
        // Dismissing the dialog declines the other kind and leaves the two coupons already chosen.
        otherKind.dismiss();

        click(coupons.findViewById(R.id.confirm));
        Intent chosen = shadowOf(coupons).getResultIntent();
        // The chosen codes come back joined by commas.
        assertEquals("PAYC01,PAYC02", chosen.getStringExtra("coupon_code"));
        // Robolectric does not deliver results, so this passes the coupon screen's result to the
        // detail screen under the request code that next recorded.
        PayScreens.returnResult(detail, coupons);
        // 4.00 − (1 + 1.5) = 1.50 is left to pay, with a ¥2.50 discount.
        await(() -> text(detail, R.id.should_pay_tv).endsWith("¥1.50"));
        assertEquals("2张优惠券", text(detail, R.id.coupon_name_tv));
        assertEquals("¥2.50", text(detail, R.id.coupon_discount_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.coupon_discount_layout).getVisibility());
    }

    @Test
    public void noCouponIsAddedOnceTheChosenCoverTheFee() {
        ParkRecordDetailActivity detail = openBill();
        click(detail.findViewById(R.id.coupon_name_tv));
        CouponChooseListActivity coupons = next(detail);
        RecyclerView rv = coupons.findViewById(R.id.coupon_choose_list_recycler_view);
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券3元"));
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券1元"));
        click(awaitRow(rv, R.id.coupon_value_tv, "停车抵扣券0.5元"));
        // 3 + 1 = 4 already equals the 4.00 fee, so the 0.5 yuan coupon is refused with this
        // toast.
        assertEquals(app.getString(R.string.coupon_Over_Park_Fee), toast());
    }
}
