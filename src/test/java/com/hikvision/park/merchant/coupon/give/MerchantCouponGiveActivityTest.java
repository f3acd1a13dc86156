/*
 * Robolectric tests for the merchant coupon give screen, run against the CloudStub's in-memory
 * cloud state. Every test first calls openGive, which starts the app, logs in merchant
 * 13800000002, opens batch 1 and keeps the stub in a field. The helpers batch1, plateCoupons and
 * qrCodes then read that stub to compare its data before and after what the user does on screen.
 * The tests cover three things: giving a coupon to a plate, the limits on the count and on phone
 * numbers, and the QR code that the issue screen draws and then draws again as it ages.
 */
package com.hikvision.park.merchant.coupon.give;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.merchant.coupon.issue.MerchantCouponIssueActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import cloudstub.CloudStub;
import cloudstub.CloudState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Giving a merchant coupon by plate or phone, the count limits, and issuing one by QR code. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCouponGiveActivityTest {

    /**
     * Set by openGive, so batch1, plateCoupons and qrCodes only work after a test has called it.
     */
    private CloudStub stub;

    @Test
    public void couponGivenToPlateLeavesTheBatch() {
        MerchantCouponGiveActivity activity = openGive();
        // The same object is read again at the end, so the assertion on remainingQty depends on
        // the stub changing this very object when the coupon is given.
        JsonObject batch = batch1();
        int remaining = batch.get("remainingQty").getAsInt();
        // This is the count before giving, taken the same way as the one after, so only the
        // difference matters.
        int plateCoupons = plateCoupons("京A12345");

        EditText plate = activity.findViewById(R.id.plate_et);
        plate.setText("京A12345");
        assertTrue(activity.findViewById(R.id.give_btn).isEnabled());
        // The plate alone, with the count field left as it is, is enough to give.
        tap(activity.findViewById(R.id.give_btn));
        // The plate field is cleared once the give has finished, so waiting for that keeps the
        // toast and stub checks from running too early.
        AppTesting.idleUntil(() -> plate.length() == 0);

        assertEquals(activity.getString(R.string.give_success), toastText());
        assertEquals(remaining - 1, batch.get("remainingQty").getAsInt());
        assertEquals(plateCoupons + 1, plateCoupons("京A12345"));
    }

    @Test
    public void giveButtonAndCountKeepToTheLimits() {
        MerchantCouponGiveActivity activity = openGive();
        int dailyRest = batch1().get("dailyRestQty").getAsInt();
        EditText count = activity.findViewById(R.id.count_et);

        // 数量为1时再减：至少一张
        tap(activity.findViewById(R.id.minus_tv));
        // toastText reads only the latest toast, so each message has to be checked before another
        // toast can replace it.
        assertEquals(activity.getString(R.string.coupon_count_least_one), toastText());
        // 超过今日剩余数量：提示余量不足，数量回到今日剩余
        count.setText(String.valueOf(dailyRest + 1));
        // No looper run comes between setting the text and this assertion, so the check happens as
        // the text changes. For example, if dailyRest is 5, typing 6 shows the message filled with
        // 5 and puts "5" back in the field.
        assertEquals(activity.getString(R.string.coupon_count_less, dailyRest), toastText());
        assertEquals(String.valueOf(dailyRest), count.getText().toString());

        // 手机号赠送：10位号码时按钮不可用
        tap(activity.findViewById(R.id.give_type_tv));
        EditText phone = activity.findViewById(R.id.phone_et);
        // A 10-digit number leaves the button disabled, and an 11-digit one enables it.
        phone.setText("1380000000");
        assertFalse(activity.findViewById(R.id.give_btn).isEnabled());
        phone.setText("13800000001");
        assertTrue(activity.findViewById(R.id.give_btn).isEnabled());
    }

    @Test
    public void qrCodeIsDrawnAndRedrawnWhenItExpires() throws InterruptedException {
        MerchantCouponGiveActivity give = openGive();
        tap(give.findViewById(R.id.qr_code_btn));
        // Robolectric records the started intent without launching it, so the test builds the
        // issue screen from that intent.
        Intent intent = shadowOf(give).getNextStartedActivity();
        MerchantCouponIssueActivity activity = Robolectric.buildActivity(MerchantCouponIssueActivity.class, intent)
                .setup().get();
        ImageView qr = activity.findViewById(R.id.qr_code_img);
        // The image becomes a BitmapDrawable only once a code has been fetched and drawn.
        AppTesting.idleUntil(() -> qr.getDrawable() instanceof BitmapDrawable);
        List<JsonObject> codes = qrCodes();
        // qrCodes keeps the stub's records in table order and only those for batch 1, so the last
        // one is the newest.
        JsonObject first = codes.get(codes.size() - 1);
        assertEquals("coupon", first.get("kind").getAsString());
        assertFalse(first.get("used").getAsBoolean());
        assertEquals(1, first.getAsJsonObject("coupon").get("couponState").getAsInt());
        assertEquals(activity.getString(R.string.qrcode_refresh_tip, 10),
                ((TextView) activity.findViewById(R.id.qrcode_refresh_tip_tv)).getText().toString());

        // 二维码 10 秒有效：到期前的那次轮询(每 3 秒)得到新的二维码并重新绘制
        Object firstImage = qr.getDrawable();
        // Here 7.5 s of real time passes, then 3 s of main looper time, so the next 3-second poll
        // runs late in the 10-second life of the first code.
        Thread.sleep(7500);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppTesting.idleUntil(() -> qr.getDrawable() != firstImage);
        // Exactly one new batch-1 code record is expected from that poll.
        assertEquals(codes.size() + 1, qrCodes().size());
        assertNotSame(first, qrCodes().get(qrCodes().size() - 1));
    }

    /** The merchant logs in and taps batch 1 in merchant management, which opens this screen. */
    private MerchantCouponGiveActivity openGive() {
        Application app = RuntimeEnvironment.getApplication();
        // This is stored before startApp so the value is already in place when the app starts.
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
        Intent intent = new Intent(app, MerchantCouponGiveActivity.class);
        Bundle bundle = new Bundle();
        // Id 1 has to match the batch that batch1() reads, which is the first entry of the
        // merchant's merchantBatches.
        bundle.putInt("batch_id", 1);
        bundle.putString("coupon_name", "2元");
        bundle.putString("type_name", "抵扣券");
        intent.putExtra("bundle", bundle);
        MerchantCouponGiveActivity activity = Robolectric.buildActivity(MerchantCouponGiveActivity.class, intent)
                .setup().get();
        // 剩余数量到达后数量框才可输入
        AppTesting.idleUntil(() -> activity.findViewById(R.id.count_et).isEnabled());
        return activity;
    }

    private JsonObject batch1() {
        // 13800000002 is the merchant that openGive logs in.
        return stub.state().account("13800000002").items("merchantBatches").get(0);
    }

    /** the coupons given to the plate: waiting for it, or with the user who bound it */
    private int plateCoupons(String plate) {
        // The state's tables and accounts are read while holding its lock.
        synchronized (stub.state()) {
            int count = (int) stub.state().table("plateCoupons").stream()
                    .filter(c -> plate.equals(c.get("plateNo").getAsString())).count();
            for (CloudState.Account a : stub.state().accounts) {
                if (a.plates.stream().anyMatch(p -> plate.equals(p.get("plateNo").getAsString()))) {
                    // This adds every coupon of an account that has the plate bound, not only
                    // coupons for that plate. For example, one waiting coupon plus an account with
                    // the plate and 2 coupons gives 3.
                    count += a.items("coupons").size();
                }
            }
            return count;
        }
    }

    private List<JsonObject> qrCodes() {
        synchronized (stub.state()) {
            return stub.state().table("qrCodes").stream()
                    .filter(c -> c.has("batchId") && c.get("batchId").getAsInt() == 1).collect(Collectors.toList());
        }
    }

    /**
     * A tap as the user makes it. ButterKnife ignores a tap until the main looper has run after the last one; a
     * test's end drops that run, so it is allowed here.
     */
    private static void tap(View view) {
        AppTesting.clicksAllowed();
        view.performClick();
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
