/*
 * Opens a finished parking record from the record list of the PayScreens payer account, then
 * follows its paid total into the payment records. Rows are found by their time text through the
 * shared PayScreens helpers, and each tap's started activity is taken with next. The checks
 * compare the list fee, the detail's paid total and the individual payment and refund rows.
 */
package com.hikvision.park.user.park.record;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.datong.R;
import com.hikvision.park.park.ParkRecordDetailActivity;
import com.hikvision.park.park.payrecord.PayRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.awaitRow;
import static com.hikvision.park.park.PayScreens.click;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.next;
import static com.hikvision.park.park.PayScreens.start;
import static com.hikvision.park.park.PayScreens.text;
import static org.junit.Assert.assertEquals;

/** Finished records: a tap opens the paid bill, whose paid total opens its payment records. */
@RunWith(RobolectricTestRunner.class)
public class ParkingPayRecordListFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void finishedRecordOpensItsDetailAndPaymentRecords() {
        logIn(PAYER);
        ParkingPayRecordListActivity records = start(new Intent(app, ParkingPayRecordListActivity.class));
        RecyclerView list = records.findViewById(R.id.parking_record_list_rv);
        // awaitRow returns the matching row once it has loaded, so it can be read and tapped.
        View row = awaitRow(list, R.id.park_in_time_tv, "2024-05-10 18:00:00");
        // The list shows the record's fee of ¥6.00, while the detail below shows ¥4.00 actually
        // paid.
        assertEquals("¥6.00", text(row, R.id.fee_tv));
        click(row);

        ParkRecordDetailActivity detail = next(records);
        // The detail's root stays hidden until its data has loaded.
        await(() -> detail.findViewById(R.id.root_rl).getVisibility() == View.VISIBLE);
        assertEquals("¥4.00", text(detail, R.id.actual_paid_total_tv));
        // The record is settled, so the detail shows no pay section.
        assertEquals(View.GONE, detail.findViewById(R.id.pay_layout).getVisibility());

        // Tapping the paid total opens the record's payment list.
        click(detail.findViewById(R.id.actual_paid_total_tv));
        PayRecordActivity payments = next(detail);
        RecyclerView paid = payments.findViewById(R.id.pay_record_list_recycler_view);
        View first = awaitRow(paid, R.id.pay_time_tv, "2024-05-10 20:02:00");
        assertEquals("¥4.00", text(first, R.id.real_pay_amount_tv));
        // A second payment row carries the ¥2.00 refund.
        View refunded = awaitRow(paid, R.id.pay_time_tv, "2024-05-12 10:00:00");
        assertEquals("¥2.00", text(refunded, R.id.refund_money_tv));
    }
}
