/*
 * Logs in, reads the payer's balance in cents from CloudState, and opens withdrawal through the
 * recharge screen's menu. The amount field is then driven through a too-small value, a value above
 * the balance and a valid one, checking the tip text and whether submit is enabled each time.
 * After a 1.00 withdrawal the test checks the shared state and a newly started screen's
 * withdrawable amount.
 */
package com.hikvision.park.recharge.withdrawal;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.recharge.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.dialog;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawal: 0.05 is too small and more than the balance too large, neither can be submitted; 1.00 with the login password is accepted and lowers what may be withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tooSmallIsRefusedAndOneYuanIsWithdrawn() {
        CloudStub stub = logIn(PAYER);
        CloudState.Account account = stub.state().account(PAYER);
        // The balance is held in cents: withdrawing 1.00 lowers it by 100.
        int before = account.userInfo.get("amount").getAsInt();
        RechargeActivity recharge = start(new Intent(app, RechargeActivity.class));
        // The menu is used only once the balance has loaded on the recharge screen.
        await(() -> !text(recharge, R.id.balance_tv).isEmpty());
        shadowOf(recharge).clickMenuItem(R.id.withdrawal);
        WithdrawalActivity withdrawal = next(recharge);
        // The range checks below depend on the withdrawable amount, so the test waits for its tip
        // to show.
        await(() -> text(withdrawal, R.id.withdrawal_amount_tip_tv).startsWith("可提现"));

        ((EditText) withdrawal.findViewById(R.id.password_et)).setText("Abcd1234");
        ((EditText) withdrawal.findViewById(R.id.amount_input_et)).setText("0.05");
        // The password is already filled, so only the amount decides the tip and the button; the
        // tip updates without waiting.
        assertEquals(app.getString(R.string.amount_smaller_than_range), text(withdrawal, R.id.withdrawal_amount_tip_tv));
        assertFalse(withdrawal.findViewById(R.id.submit_btn).isEnabled());

        ((EditText) withdrawal.findViewById(R.id.amount_input_et)).setText(String.valueOf(before / 100 + 1));
        // Integer division drops the cents, so a balance of 3050 cents gives 30 + 1 = 31 yuan,
        // above 30.50.
        assertEquals(app.getString(R.string.amount_bigger_than_range), text(withdrawal, R.id.withdrawal_amount_tip_tv));
        assertFalse(withdrawal.findViewById(R.id.submit_btn).isEnabled());

        ((EditText) withdrawal.findViewById(R.id.amount_input_et)).setText("1.00");
        // 1.00 lies within range and the password is filled, so submit is enabled.
        assertTrue(withdrawal.findViewById(R.id.submit_btn).isEnabled());
        click(withdrawal.findViewById(R.id.submit_btn));
        TipDialog done = dialog(withdrawal, TipDialog.class);
        // The dialog's title is read from its arguments under "tip_title".
        assertEquals(app.getString(R.string.withdrawal_request_success), done.getArguments().getString("tip_title"));
        // The deduction is already in the shared state once the click has returned.
        assertEquals(before - 100, account.userInfo.get("amount").getAsInt());

        // A new screen loads the withdrawable amount again from the lowered balance.
        WithdrawalActivity again = start(new Intent(app, WithdrawalActivity.class));
        int after = before - 100;
        // %02d pads the cents, so 2905 cents reads "可提现29.05元".
        await(() -> text(again, R.id.withdrawal_amount_tip_tv)
                .startsWith(String.format("可提现%d.%02d元", after / 100, after % 100)));
    }
}
