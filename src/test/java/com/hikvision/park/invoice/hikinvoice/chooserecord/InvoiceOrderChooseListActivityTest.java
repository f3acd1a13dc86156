/*
 * Opens the paid-bill choice list as the hub's parking button does (busi 5, mode 3) after consent
 * and login. It waits for the list adapter, then selects the first bill and tries the last bill
 * from another invoicing group. The rejection toast appears and the count stays at 1. Next then
 * opens the e-invoice form with the chosen bill's number, amount, merchant id and order type.
 * itemAt scrolls a row into view and idles until it is laid out, because RecyclerView only creates
 * views for rows on screen.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.nativeinvoice.invoiceview.NativeInvoiceViewActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Choosing paid park bills to invoice: only bills of one group go together; next opens the e-invoice form. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceOrderChooseListActivityTest {

    @Test
    public void billsOfOneGroupGoOnOneInvoice() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
        // 发票管理的“停车费”按钮打开
        Intent intent = new Intent(app, InvoiceOrderChooseListActivity.class);
        Bundle bundle = new Bundle();
        // These are the values AdminInvoiceActivityTest checks for the parking button, so the list
        // is tested in the state the hub produces.
        bundle.putInt("invoice_busi", 5);
        bundle.putInt("invoice_mode", 3);
        intent.putExtra("bundle", bundle);
        InvoiceOrderChooseListActivity activity = Robolectric.buildActivity(InvoiceOrderChooseListActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.park_record_list_rv);
        // The adapter is set only after the records load asynchronously, so rows cannot be read
        // before this.
        AppTesting.idleUntil(() -> list.getAdapter() != null);
        View next = activity.findViewById(R.id.next_btn);
        // With nothing chosen, next is disabled.
        assertFalse(next.isEnabled());

        // 第一条在停车场1，最后一条在停车场2：不同开票组不能合并
        itemAt(list, 0).performClick();
        assertEquals(activity.getString(R.string.choose_record_count_total, 1),
                ((TextView) activity.findViewById(R.id.count_tv)).getText().toString());
        // The last row sits at count − 1; for example, 6 rows puts it at index 5.
        int last = list.getAdapter().getItemCount() - 1;
        itemAt(list, last).performClick();
        assertEquals(activity.getString(R.string.record_cannot_choose), toastText());
        // The count still reading 1 proves the rejected bill was not added despite the tap.
        assertEquals(activity.getString(R.string.choose_record_count_total, 1),
                ((TextView) activity.findViewById(R.id.count_tv)).getText().toString());

        // Next now carries only the first bill, so the form extras describe that single bill.
        next.performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(NativeInvoiceViewActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("R202405020001", form.getStringExtra("bill_no"));
        assertEquals(300, form.getIntExtra("total_invoice_amount", 0));
        assertEquals(1L, form.getLongExtra("merchant_id", 0));
        // order_type repeats the invoice_busi value 5 the list was opened with.
        assertEquals(5, form.getIntExtra("order_type", 0));
    }

    /** the row at the position, scrolled into view */
    private static View itemAt(RecyclerView list, int position) {
        // Scrolling alone does not lay the row out immediately, so the looper is idled until the
        // layout manager holds a view at that position.
        list.scrollToPosition(position);
        AppTesting.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        // getLatestToast returns null if no toast was shown, so a missing message fails with an
        // exception here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
