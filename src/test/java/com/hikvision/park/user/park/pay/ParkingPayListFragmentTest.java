/*
 * Pays two arrears in one balance payment on the unpaid-bills screen of the PayScreens payer
 * account. It also checks that the batch pay button refuses to pay when nothing is ticked. Rows
 * are found by their park-in time through the shared PayScreens helpers, which wait, click, and
 * return the next started activity. The test reads the payer's amount from the stub before paying
 * and after paying, then reopens the list to check that the paid bills are gone.
 */
package com.hikvision.park.user.park.pay;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ChoosePayMethodDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.park.checkorder.BillOrderCheckActivity;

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
import static com.hikvision.park.park.PayScreens.row;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static com.hikvision.park.park.PayScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Unpaid bills: tick arrears and pay them together by balance; paying with nothing ticked. */
@RunWith(RobolectricTestRunner.class)
public class ParkingPayListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tickedArrearsArePaidTogetherByBalance() {
        CloudStub stub = logIn(PAYER);
        CloudState.Account account = stub.state().account(PAYER);
        // The amount is in fen, the unit of the ¥8.00 payment below: 800 is taken off.
        int balance = account.userInfo.get("amount").getAsInt();
        ParkingPayListActivity activity = start(new Intent(app, ParkingPayListActivity.class));
        RecyclerView list = activity.findViewById(R.id.bill_list_recycler_view);
        // The list loads asynchronously; the wait ends once the 06-01 bill is shown.
        awaitRow(list, R.id.park_in_time_tv, "2024-06-01 08:00:00");

        click(activity.findViewById(R.id.batch_pay_btn));
        // With nothing ticked, batch pay only shows this toast.
        assertEquals(app.getString(R.string.check_the_batch_pay_bills), toast());

        click(row(list, R.id.park_in_time_tv, "2024-06-01 08:00:00").findViewById(R.id.item_check_layout));
        click(row(list, R.id.park_in_time_tv, "2024-06-02 09:00:00").findViewById(R.id.item_check_layout));
        // The label before the currency sign is stripped: the two ticked bills add up to ¥8.00.
        assertEquals("¥8.00", text(activity, R.id.pay_amount_tv).replaceAll(".*¥", "¥"));
        click(activity.findViewById(R.id.batch_pay_btn));
        // Confirms the pay-method dialog, paying by balance as the test name says.
        click(dialog(activity, ChoosePayMethodDialog.class).getView().findViewById(R.id.confirm_btn));

        // The payment result opens on a check screen, whose state is polled until it reads pay
        // success.
        BillOrderCheckActivity check = next(activity);
        await(() -> text(check, R.id.state_tv).equals(app.getString(R.string.pay_success)));
        assertEquals("¥8.00", text(check, R.id.pay_result_hint_tv));
        // With a balance of 5000 the stub must now hold 4200.
        assertEquals(balance - 800, account.userInfo.get("amount").getAsInt());

        // 列表重新加载后，已缴的两笔不再列出
        ParkingPayListActivity again = start(new Intent(app, ParkingPayListActivity.class));
        RecyclerView list2 = again.findViewById(R.id.bill_list_recycler_view);
        // The 06-04 bill was not ticked, so it is still listed and marks the end of loading.
        awaitRow(list2, R.id.park_in_time_tv, "2024-06-04 09:00:00");
        // row returns null when no row has that park-in time.
        assertNull(row(list2, R.id.park_in_time_tv, "2024-06-01 08:00:00"));
        assertNull(row(list2, R.id.park_in_time_tv, "2024-06-02 09:00:00"));
    }
}
