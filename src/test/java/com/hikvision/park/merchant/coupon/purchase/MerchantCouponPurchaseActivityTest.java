/*
 * A Robolectric test of buying two coupons of merchant batch 1 with the merchant's balance. It
 * first reads the batch's remaining quantity, the balance and the order count from the CloudStub.
 * It then opens the purchase screen with the bundle, checks the lower bound on the count and the
 * total, and pays by balance. After that it checks the same three values again and opens the order
 * check screen from the intent the purchase screen started.
 */
package com.hikvision.park.merchant.coupon.purchase;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.purchase.checkorder.MerchantCouponOrderCheckActivity;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying merchant coupons: the count, paying by balance, the order check; the batch grows. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponPurchaseActivityTest {

    @Test
    public void couponsBoughtByBalanceJoinTheBatch() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
        CloudState.Account merchant = stub.state().account("13800000002");
        JsonObject batch = merchant.items("merchantBatches").get(0);
        // batch and merchant are the stub's objects, and they are read again after paying, so the
        // changes show up through them.
        int remaining = batch.get("remainingQty").getAsInt();
        int balance = merchant.userInfo.get("amount").getAsInt();
        int orders = merchant.items("couponOrders").size();

        // 商户管理“购买”页点批次1打开本界面
        Intent intent = new Intent(app, MerchantCouponPurchaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("batch_id", 1);
        bundle.putString("coupon_name", "2元");
        bundle.putString("type_name", "抵扣券");
        // Here prices are whole cents: 150 per coupon.
        bundle.putInt("unit_price", 150);
        bundle.putLong("park_id", 1);
        intent.putExtra("bundle", bundle);
        MerchantCouponPurchaseActivity activity = Robolectric.buildActivity(MerchantCouponPurchaseActivity.class, intent)
                .setup().get();
        EditText count = activity.findViewById(R.id.count_et);
        // Typing only works after the screen has enabled the count field.
        AppTesting.idleUntil(count::isEnabled);

        // 数量为1时再减：至少买一张
        count.setText("1");
        tap(activity.findViewById(R.id.minus_tv));
        assertEquals(activity.getString(R.string.coupon_purchase_count_least_one), toastText());
        count.setText("2");
        // 2 × 150 = 300, which is shown as ¥3.00.
        assertEquals("¥3.00", ((TextView) activity.findViewById(R.id.total_cost_tv)).getText().toString());

        // 支付方式由支付能力接口给出：选余额支付
        VehicleTesting.payByBalance(activity);
        // 支付成功 200 毫秒后打开订单结果界面
        AppTesting.idleUntil(() -> {
            // Each check moves the main looper on by 200 ms, so the delayed step that opens the
            // result screen runs, and the screen finishing marks that it did.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });

        // The two bought coupons are added to the batch, and the balance falls by the 300 total.
        assertEquals(remaining + 2, batch.get("remainingQty").getAsInt());
        assertEquals(balance - 300, merchant.userInfo.get("amount").getAsInt());
        assertEquals(orders + 1, merchant.items("couponOrders").size());

        // This is the intent the purchase screen started for the result screen, which Robolectric
        // records but does not launch.
        Intent check = shadowOf(activity).getNextStartedActivity();
        MerchantCouponOrderCheckActivity checkActivity = Robolectric.buildActivity(
                MerchantCouponOrderCheckActivity.class, check).setup().get();
        TextView state = checkActivity.findViewById(R.id.state_tv);
        // The order check screen loads its state and shows purchase_success once the order is
        // found to be paid.
        AppTesting.idleUntil(() -> checkActivity.getString(R.string.purchase_success).equals(state.getText().toString()));
        assertEquals(View.VISIBLE, checkActivity.findViewById(R.id.double_btn_layout).getVisibility());
    }

    /** A tap as the user makes it; ButterKnife's guard against double taps is reset as the main looper would. */
    private static void tap(View view) {
        AppTesting.clicksAllowed();
        view.performClick();
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
