/*
 * Covers the invoice record list and the invoice detail screen for a logged-in user. stub() stores
 * consent, starts the app and keeps its CloudStub, then logs in. openRecords and openDetail build
 * screens from the bundles the app itself passes. Rows are read through itemAt after scrolling. A
 * failed or processing record only shows a toast, while an issued one opens its detail. openDetail
 * takes the first seeded invoice, opens its detail in a given mode and taps "send again". Mode 3
 * shows NativeSendInvoiceAgainFragment and mode 1 shows SendInvoiceAgainFragment. After a valid
 * address is sent, the tests look for it in that invoice's "resent" array in the stub state.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.detail.InvoiceDetailActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.list.InvoiceRecordListActivity;
import com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain.SendInvoiceAgainFragment;
import com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain.NativeSendInvoiceAgainFragment;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invoice records: failed and processing ones only tell so, an issued one opens its detail; sending it again. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRecordListActivityTest {

    /**
     * Set only by stub(), so tests read the cloud state after calling it.
     */
    private CloudStub stub;

    @Test
    public void issuedInvoiceOpensItsDetailOthersOnlyToast() {
        InvoiceRecordListActivity records = openRecords(false);
        RecyclerView list = records.findViewById(R.id.invoice_list_recycler_view);
        AppTesting.idleUntil(() -> list.getAdapter() != null);
        // 最新的在前：种子里的开票中、失败、已开票三条排在最后（其后是“加载更多”）
        int issued = list.getAdapter().getItemCount() - 2;
        assertEquals(records.getString(R.string.invoice_status_success), stateAt(list, issued));

        tapRecord(list, issued - 1);
        assertEquals(records.getString(R.string.invoice_status_failed_hint), toastText());
        tapRecord(list, issued - 2);
        assertEquals(records.getString(R.string.invoice_status_process_hint), toastText());
        // A null next intent proves neither of the two taps above started a screen.
        assertNull(shadowOf(records).getNextStartedActivity());

        tapRecord(list, issued);
        // The detail is built from the intent the issued row's tap started.
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TextView state = detail.findViewById(R.id.invoice_state_tv);
        // The state text arrives after an asynchronous load, so the test waits for it before
        // reading other fields.
        AppTesting.idleUntil(() -> detail.getString(R.string.invoice_status_success).equals(state.getText().toString()));
        assertEquals("8.00元", ((TextView) detail.findViewById(R.id.invoice_amount_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.send_invoice_again_btn).getVisibility());
    }

    @Test
    public void merchantRecordsAreTheCouponOrderInvoices() {
        InvoiceRecordListActivity records = openRecords(true);
        RecyclerView list = records.findViewById(R.id.invoice_list_recycler_view);
        AppTesting.idleUntil(() -> list.getAdapter() != null);
        // The merchant list uses the same layout, so its last record before "load more" is also at
        // count − 2.
        int last = list.getAdapter().getItemCount() - 2;
        assertEquals("停车优惠券", ((TextView) itemAt(list, last).findViewById(R.id.invoice_record_content_tv))
                .getText().toString());
    }

    @Test
    public void issuedInvoiceIsSentAgainToAValidEmail() {
        // The final assertion reads "resent" from this same JSON object after sending.
        JsonObject invoice = stub().state().table("invoices").get(0);
        InvoiceDetailActivity detail = openDetail(invoice, 3);
        View again = AppTesting.findFragment(detail, NativeSendInvoiceAgainFragment.class).getView();
        NingGuoTextInputView email = again.findViewById(R.id.email_tiv);

        // A malformed address is rejected with a toast, and the valid one below goes through.
        email.setContentText("abc@");
        tap(again.findViewById(R.id.sure_btn));
        assertEquals(detail.getString(R.string.please_input_correct_email_address), toastText());

        email.setContentText("a@b.cn");
        tap(again.findViewById(R.id.sure_btn));
        // The TipDialog appearing marks a completed send, and only then is the stub state checked.
        AppTesting.idleUntil(() -> AppTesting.findFragment(detail, TipDialog.class) != null);
        assertTrue(invoice.getAsJsonArray("resent").toString().contains("a@b.cn"));
    }

    @Test
    public void emailModeSendsAgainOnlyToAValidAddress() {
        JsonObject invoice = stub().state().table("invoices").get(0);
        // In mode 1 the fragment is prefilled with the address checked below.
        InvoiceDetailActivity detail = openDetail(invoice, 1);
        View again = AppTesting.findFragment(detail, SendInvoiceAgainFragment.class).getView();
        EditText email = again.findViewById(R.id.email_address_et);
        assertEquals("shop@example.com", email.getText().toString());

        email.setText("abc@");
        again.findViewById(R.id.send_invoice_again_btn).performClick();
        assertEquals(detail.getString(R.string.email_illegal), toastText());

        email.setText("b@c.cn");
        again.findViewById(R.id.send_invoice_again_btn).performClick();
        // Waiting for the success toast ensures the request finished before "resent" is read.
        AppTesting.idleUntil(() -> detail.getString(R.string.send_invoice_again_success).equals(toastText()));
        assertTrue(invoice.getAsJsonArray("resent").toString().contains("b@c.cn"));
    }

    /**
     * Order matters: consent is stored before startApp, and login needs the started app.
     */
    private CloudStub stub() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
        return stub;
    }

    /** The detail of the issued invoice as the record list opens it in the mode, then its "send again" */
    private static InvoiceDetailActivity openDetail(JsonObject invoice, int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class);
        Bundle bundle = new Bundle();
        // Gson turns the seeded row into the InvoiceInfo the detail expects under "invoiceInfo".
        bundle.putSerializable("invoiceInfo", new Gson().fromJson(invoice, InvoiceInfo.class));
        bundle.putInt("invoice_mode", mode);
        intent.putExtra("bundle", bundle);
        InvoiceDetailActivity detail = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        View send = detail.findViewById(R.id.send_invoice_again_btn);
        // The send-again button is shown only after the detail loads, so tapping earlier would do
        // nothing.
        AppTesting.idleUntil(() -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        // The send-again fragment is expected as the second fragment, and its view must exist
        // before the tests search it for fields.
        AppTesting.idleUntil(() -> detail.getSupportFragmentManager().getFragments().size() > 1
                && detail.getSupportFragmentManager().getFragments().get(1).getView() != null);
        return detail;
    }

    /** The records as the user's invoice hub (or, for merchant coupon invoices, the merchant's) opens them. */
    private InvoiceRecordListActivity openRecords(boolean merchantCoupon) {
        // Starts the app and logs in before the list is built, so the list loads with a session.
        stub();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceRecordListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("invoice_mode", 3);
        bundle.putBoolean("is_merchant_coupon", merchantCoupon);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(InvoiceRecordListActivity.class, intent).setup().get();
    }

    private static String stateAt(RecyclerView list, int position) {
        return ((TextView) itemAt(list, position).findViewById(R.id.invoice_record_state_tv)).getText().toString();
    }

    private static void tapRecord(RecyclerView list, int position) {
        // The tap goes to invoice_item_layout inside the row, not to the row view itself.
        itemAt(list, position).findViewById(R.id.invoice_item_layout).performClick();
    }

    /** the row at the position, scrolled into view */
    private static View itemAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTesting.idleUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A tap as the user makes it; ButterKnife's guard against double taps is reset as the main looper would. */
    private static void tap(View view) {
        // The reset lets several taps in one test each get through.
        AppTesting.clicksAllowed();
        view.performClick();
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        // Reads the message from toast_tv in the app's own toast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
