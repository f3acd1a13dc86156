/*
 * Drives the e-invoice form for one bill as the order choice opens it, with amount 200, bill
 * R202405030001, order type 5, merchant 1 and group "5-1". openForm logs in and waits until the
 * subject field is filled. Validation is walked field by field: title, tax number, its length,
 * phone, email, and the need for a phone or email. A complete company form opens a confirm sheet.
 * Confirming it shows the result fragment, and continuing finishes the form with RESULT_OK. The
 * stub's invoices table then holds one new row with the form's values, and the bill is no longer
 * offered for invoicing.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.google.gson.JsonObject;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.widget.NingGuoTextInputView;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-invoice form: its title, tax number, phone and email rules; the confirm sheet; the result. */
@RunWith(RobolectricTestRunner.class)
public class NativeInvoiceViewActivityTest {

    /**
     * Assigned by openForm, which each test calls first.
     */
    private CloudStub stub;

    @Test
    public void companyInvoiceIsAppliedForAndTheBillLeavesTheChoice() {
        NativeInvoiceViewActivity activity = openForm();
        // The table size is taken before applying, so the +1 check holds whatever the seed
        // contains.
        int invoices = stub.state().table("invoices").size();
        input(activity, R.id.invoice_header_tiv, "大同华林商贸有限公司");
        input(activity, R.id.invoice_num_tiv, "91330100ABCDEF");

        // 手机号和邮箱都没填
        tap(activity.findViewById(R.id.apply_invoice_btn));
        // Title and tax number are valid here, so the remaining missing contact is what is
        // reported.
        assertEquals(activity.getString(R.string.please_input_phone_or_email), toastText());

        input(activity, R.id.email_tiv, "a@b.cn");
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity.findViewById(R.id.apply_invoice_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The dialog captured before the tap is compared, so only a newly opened sheet passes.
        assertNotSame(before, sheet);
        tap(sheet.findViewById(R.id.sure_btn));
        // Waits for both the fragment and its view, since the view is created after the fragment
        // is added.
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, NativeInvoiceResultFragment.class) != null
                && AppTesting.findFragment(activity, NativeInvoiceResultFragment.class).getView() != null);
        View result = AppTesting.findFragment(activity, NativeInvoiceResultFragment.class).getView();
        assertEquals(activity.getString(R.string.commit_success),
                ((TextView) result.findViewById(R.id.commit_result_tv)).getText().toString());
        // continuing hands the order choice the result that reloads it
        tap(result.findViewById(R.id.continue_invoice_btn));
        assertTrue(activity.isFinishing());
        // Continuing finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        List<JsonObject> table = stub.state().table("invoices");
        assertEquals(invoices + 1, table.size());
        JsonObject invoice = table.get(table.size() - 1);
        // The new row ties the invoice to the bill_no extra, and its amount is the 200 passed as
        // total_invoice_amount.
        assertEquals("R202405030001", invoice.get("orderNos").getAsString());
        assertEquals("91330100ABCDEF", invoice.get("taxpayerId").getAsString());
        assertEquals("a@b.cn", invoice.get("eMail").getAsString());
        assertEquals(200, invoice.get("invoiceAmount").getAsInt());
        // Lists the bills still open for invoicing through the API client, with arguments 0 and
        // 20, and checks the applied bill is absent. Only the returned list is searched.
        for (InvoiceParkBillOrder bill : AppTesting.idleAwait(
                CloudApiClient.getInstance(activity).getParkRecordListForInvoice(0, 20)).getList()) {
            assertFalse("R202405030001".equals(bill.getRecordNo()));
        }
    }

    @Test
    public void formChecksTitleTaxNumberPhoneAndEmail() {
        NativeInvoiceViewActivity activity = openForm();
        View apply = activity.findViewById(R.id.apply_invoice_btn);
        tap(apply);
        // Each error appears only once the fields checked before it pass, so inputs are filled in
        // this order.
        assertEquals(activity.getString(R.string.please_input_invoice_title), toastText());
        input(activity, R.id.invoice_header_tiv, "大同华林商贸有限公司");
        tap(apply);
        assertEquals(activity.getString(R.string.please_input_invoice_number), toastText());
        // "91330" is rejected as too short, while the 14-character "91330100ABCDEF" below passes.
        input(activity, R.id.invoice_num_tiv, "91330");
        tap(apply);
        assertEquals(activity.getString(R.string.please_input_invoice_num), toastText());
        input(activity, R.id.invoice_num_tiv, "91330100ABCDEF");
        // A 10-digit phone is rejected, and the 11-digit "13800000002" is accepted later.
        input(activity, R.id.phone_num_tiv, "1380000000");
        tap(apply);
        assertEquals(activity.getString(R.string.please_input_correct_phone_number), toastText());
        // Clearing the phone lets the check reach the email field.
        input(activity, R.id.phone_num_tiv, "");
        input(activity, R.id.email_tiv, "abc@");
        tap(apply);
        assertEquals(activity.getString(R.string.please_input_correct_email_address), toastText());

        // 个人抬头不需要税号
        tap(activity.findViewById(R.id.personal_type_rb));
        input(activity, R.id.invoice_num_tiv, "");
        input(activity, R.id.email_tiv, "");
        // With a personal title, a phone alone and no tax number is enough to pass.
        input(activity, R.id.phone_num_tiv, "13800000002");
        Dialog before = ShadowDialog.getLatestDialog();
        tap(apply);
        // A new, showing dialog means validation passed and the confirm sheet opened.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The form for the merchant's second bill at lot 1, opened as the order choice opens it. */
    private NativeInvoiceViewActivity openForm() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000002", "Abcd1234");
        Intent intent = new Intent(app, NativeInvoiceViewActivity.class);
        intent.putExtra("total_invoice_amount", 200);
        intent.putExtra("bill_no", "R202405030001");
        intent.putExtra("order_type", 5);
        intent.putExtra("merchant_id", 1L);
        intent.putExtra("group_id_str", "5-1");
        NativeInvoiceViewActivity activity = Robolectric.buildActivity(NativeInvoiceViewActivity.class, intent)
                .setup().get();
        NingGuoTextInputView subject = activity.findViewById(R.id.invoice_subject_tiv);
        // The test waits for the subject field to be filled, which it takes as the sign the form
        // has loaded its data.
        AppTesting.idleUntil(() -> !subject.getEditInputText().isEmpty());
        return activity;
    }

    private static void input(NativeInvoiceViewActivity activity, int field, String text) {
        ((NingGuoTextInputView) activity.findViewById(field)).setContentText(text);
    }

    /** A tap as the user makes it; ButterKnife's guard against double taps is reset as the main looper would. */
    private static void tap(View view) {
        // The reset lets repeated taps on the apply button each get through.
        AppTesting.clicksAllowed();
        view.performClick();
    }

    /** the app's toasts carry their text in a view of their own */
    private static String toastText() {
        // Reads the message from toast_tv in the app's own toast view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
