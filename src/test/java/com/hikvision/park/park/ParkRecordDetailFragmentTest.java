/*
 * Robolectric tests for a bill's detail screen, logged in as PayScreens.PAYER and driven through
 * the PayScreens helpers. Each test opens an unpaid bill by its park-in time through openBill,
 * which uses the unpaid list the way a user does. The tests cover the fee and arrears shown,
 * paying by balance and the bill then leaving the unpaid list, a balance too low for the fee, and
 * WeChat not being installed, followed by a repeated payment. The amounts asserted come from the
 * stub's data for that user.
 */
package com.hikvision.park.park;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.arrears.ArrearsActivity;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static com.hikvision.park.park.PayScreens.PAYER;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A bill's detail: its rows and arrears, paying it by balance, a balance too low, a billing app not installed, a repeated payment. */
@RunWith(RobolectricTestRunner.class)
public class ParkRecordDetailFragmentTest {

    /**
     * Used to build intents and to read the string resources the screens show.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the unpaid bill parked in at that time from the unpaid bill list, as the user does. */
    private ParkRecordDetailActivity openBill(String parkIn) {
        ParkingPayListActivity list = start(new Intent(app, ParkingPayListActivity.class));
        RecyclerView rv = list.findViewById(R.id.bill_list_recycler_view);
        // awaitRow waits until the laid-out list has a row with that park-in time.
        click(awaitRow(rv, R.id.park_in_time_tv, parkIn));
        ParkRecordDetailActivity detail = next(list);
        // Both views are waited for, because the detail layout and the pay methods appear at
        // different times.
        await(() -> detail.findViewById(R.id.root_rl).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.pay_method_1_rb).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void detailShowsBillAndThePlatesOtherArrears() {
        logIn(PAYER);
        ParkRecordDetailActivity detail = openBill("2024-06-05 08:00:00");
        assertEquals("晋B80809", text(detail, R.id.plate_no_tv));
        assertEquals("¥1.20", text(detail, R.id.total_fee_tv));
        // ¥1.80 is the plate's arrears on its other bill, which the arrears screen lists with a
        // start time of 2024-06-06 08:00:00.
        assertEquals("¥1.80", text(detail, R.id.total_arrears_tv));

        click(detail.findViewById(R.id.total_arrears_tv));
        ArrearsActivity arrears = next(detail);
        View row = awaitRow(arrears.findViewById(R.id.arrears_rl), R.id.start_time_tv, "2024-06-06 08:00:00");
        assertEquals("¥1.80", text(row, R.id.arrears_fee_tv));
    }

    @Test
    public void billPaidByBalanceLeavesTheUnpaidList() {
        CloudStub stub = logIn(PAYER);
        CloudState.Account account = stub.state().account(PAYER);
        int balance = account.userInfo.get("amount").getAsInt();
        ParkRecordDetailActivity detail = openBill("2024-06-03 09:00:00");
        // The bill is paid with the method already selected, which this test expects to be the
        // balance.
        click(detail.findViewById(R.id.pay_btn));

        BillOrderCheckActivity check = next(detail);
        await(() -> text(check, R.id.state_tv).equals(app.getString(R.string.pay_success)));
        // Paying this bill takes 250 from the balance.
        assertEquals(balance - 250, account.userInfo.get("amount").getAsInt());
        // A new list is started so it loads the unpaid bills after the payment.
        ParkingPayListActivity list = start(new Intent(app, ParkingPayListActivity.class));
        RecyclerView rv = list.findViewById(R.id.bill_list_recycler_view);
        // Waiting for another bill's row first makes sure the list has loaded, so the null below
        // means the paid bill is gone and not just that the list is still loading.
        awaitRow(rv, R.id.park_in_time_tv, "2024-06-04 09:00:00");
        assertEquals(null, PayScreens.row(rv, R.id.park_in_time_tv, "2024-06-03 09:00:00"));
    }

    @Test
    public void balanceBelowTheFeeSwitchesToAnotherMethod() {
        logIn(PAYER);
        ParkRecordDetailActivity detail = openBill("2024-06-07 09:00:00");
        // 余额付不起 90 元：默认改用第二种方式，点余额则提示并切回
        assertTrue(((RadioButton) detail.findViewById(R.id.pay_method_2_rb)).isChecked());
        click(detail.findViewById(R.id.pay_method_1_rb));
        // The toast names Alipay as the method that was switched to.
        assertEquals(app.getString(R.string.pay_method_auto_switch_for_balance_not_enough, app.getString(R.string.alipay)),
                toast());
        assertTrue(((RadioButton) detail.findViewById(R.id.pay_method_2_rb)).isChecked());
    }

    @Test
    public void wechatNotInstalledThenRepeatedPayWaits() {
        CloudStub stub = logIn(PAYER);
        // The balance is read first to show that the failed WeChat attempt charged nothing.
        int balance = stub.state().account(PAYER).userInfo.get("amount").getAsInt();
        ParkRecordDetailActivity detail = openBill("2024-06-04 09:00:00");
        click(detail.findViewById(R.id.choose_more_pay_method_btn));
        ChoosePayMethodDialog methods = dialog(detail, ChoosePayMethodDialog.class);
        RecyclerView rv = methods.getView().findViewById(R.id.rv_pay_method_list);
        click(awaitRow(rv, R.id.tv_pay_method_name, app.getString(R.string.wxpay_payment)));
        click(detail.findViewById(R.id.pay_btn));
        String notInstalled = app.getString(R.string.app_not_installed_format, app.getString(R.string.wxchat));
        // The not-installed toast appears only after the pay request has been handled, so it is
        // waited for.
        await(() -> notInstalled.equals(toast()));
        assertEquals(balance, stub.state().account(PAYER).userInfo.get("amount").getAsInt());

        // 该账单的订单已交给微信，未过一分钟再付：正在支付中
        click(detail.findViewById(R.id.pay_btn));
        // A second press within a minute of the first is refused with a tip dialog, and its text
        // is read from the dialog's arguments.
        TipDialog tip = dialog(detail, TipDialog.class);
        assertNotNull(tip);
        assertEquals(app.getString(R.string.retry_later_for_pay_repeat), tip.getArguments().getString("tip_content"));
    }
}
