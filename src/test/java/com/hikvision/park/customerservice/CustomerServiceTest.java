/*
 * These tests drive the customer service screens while logged in as one account: the hotline call,
 * plain feedback, bill feedback and complaints, and the feedback records with their replies.
 * Results are checked on screen, through started intents and the text in the app's own toast view,
 * and also in the stub's stored feedback for that account. Screens the app starts are built from
 * their recorded intents. The bill chooser's result goes back to the caller through receiveResult,
 * as onActivityResult would deliver it. The @After step waits until the stub stops receiving
 * requests, so replies from one test don't land in the next.
 */
package com.hikvision.park.customerservice;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;
import com.hikvision.park.customerservice.bill.feedback.BillFeedbackActivity;
import com.hikvision.park.customerservice.reply.detail.FeedbackRecordDetailActivity;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;
import com.hikvision.park.park.complain.BillComplainActivity;
import com.hikvision.park.customerservice.feedback.FeedbackFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service: the hotline, general feedback, feedback about a bill, the records and their replies. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    private CloudStub stub;

    @Before
    public void setUp() {
        // startApp returns the stub that serves the app; logIn signs in this account before each
        // test.
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
    }

    /** Lets the screens' requests come back before the next test */
    @After
    public void tearDown() throws InterruptedException {
        // Count the requests, sleep 300 ms of real time, run the main looper, and repeat until one
        // round adds nothing: for example 12 then 13 loops again, and 13 then 13 stops.
        int asked;
        do {
            asked = stub.received().size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        } while (asked != stub.received().size());
    }

    @Test
    public void hotlineIsShownAndCalledAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        // The call permission is granted up front, so confirming goes straight to the call intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.phone_num_tv);
        // The hotline number arrives from the stub, so the test waits for the text rather than
        // reading it at once.
        idleUntil(() -> "4001234567".contentEquals(phone.getText()));

        phone.performClick();
        idleUntil(() -> findFragment(activity, ConfirmDialog.class) != null);
        // The confirm dialog is a fragment, and its positive button is found in the fragment's own
        // view.
        findFragment(activity, ConfirmDialog.class).requireView().findViewById(R.id.positive_btn).performClick();

        // peek leaves the intent in place, so the getNextStartedActivity call below still returns
        // it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void feedbackIsSubmittedOnlyWithText() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        activity.findViewById(R.id.feedback_btn).performClick();
        idleUntil(() -> findFragment(activity, FeedbackFragment.class) != null
                && findFragment(activity, FeedbackFragment.class).getView() != null);
        EditText content = activity.findViewById(R.id.content_et);
        TextView submit = activity.findViewById(R.id.submit_btn);

        // The submit button's enabled state follows the text: it is off with empty text and on
        // once there is text.
        content.setText("");
        assertFalse(submit.isEnabled());
        content.setText("希望增加夜间包月");
        assertTrue(submit.isEnabled());
        submit.performClick();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.feedback_success), toastText());
        // The feedback just sent is stored at index 0 of the account's feedback items.
        assertEquals("希望增加夜间包月", stub.state().account("13800000001").items("feedback").get(0)
                .get("feedback").getAsString());
    }

    @Test
    public void billComplaintHandsTheChosenBillOnToTheComplaint() {
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        activity.findViewById(R.id.bill_problem_btn).performClick();
        idleUntil(() -> activity.findViewById(R.id.bill_complain_btn) != null);
        activity.findViewById(R.id.bill_complain_btn).performClick();

        Intent choose = shadowOf(activity).getNextStartedActivity();
        // The chooser is told why it was opened: request_type 1 for a complaint here, and 2 for
        // bill feedback below.
        assertEquals(1, choose.getIntExtra("request_type", 0));
        Intent chosen = chooseFirstBill(choose);
        // Handing the chooser's result back makes the service screen start the complaint with the
        // chosen bill.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, chosen);

        Intent complain = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillComplainActivity.class.getName(), complain.getComponent().getClassName());
        // The complaint gets the bill's unique_id and park_id inside the bill_complain_bundle
        // bundle.
        Bundle bundle = complain.getBundleExtra("bill_complain_bundle");
        assertEquals("R202405010001", bundle.getString("unique_id"));
        assertEquals(1L, bundle.getLong("park_id"));
    }

    @Test
    public void billFeedbackNeedsTextAndAChosenBill() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.bill_problem_btn).performClick();
        idleUntil(() -> service.findViewById(R.id.bill_feedback_btn) != null);
        service.findViewById(R.id.bill_feedback_btn).performClick();
        BillFeedbackActivity activity = Robolectric.buildActivity(BillFeedbackActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        TextView submit = activity.findViewById(R.id.submit_btn);
        ((EditText) activity.findViewById(R.id.content_et)).setText("出场时间不对");
        // Text alone leaves submit disabled until a bill has been chosen.
        assertFalse(submit.isEnabled());

        activity.findViewById(R.id.choose_bill_btn).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, choose.getIntExtra("request_type", 0));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, chooseFirstBill(choose));
        // Submit is enabled only once there is text and a chosen bill.
        assertTrue(submit.isEnabled());
        submit.performClick();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.feedback_success), toastText());
        JsonObject record = stub.state().account("13800000001").items("feedback").get(0);
        assertEquals("出场时间不对", record.get("feedback").getAsString());
        // The chosen bill is stored with the feedback as a nested billInfo object.
        assertEquals("R202405010001", record.getAsJsonObject("billInfo").get("uniqueId").getAsString());
    }

    @Test
    public void recordsListAndOneRecordWithItsReply() {
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // The feedback record menu item opens the record list.
        shadowOf(service).clickMenuItem(R.id.feedback_record);
        FeedbackRecordListActivity list = Robolectric.buildActivity(FeedbackRecordListActivity.class,
                shadowOf(service).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.feedback_record_list_recycler_view);
        // the answered record of the seed is the oldest, after any sent by other tests
        View first = itemAt(rv, stub.state().account("13800000001").items("feedback").size() - 1);
        assertEquals("停车场入口指示牌不清楚", ((TextView) first.findViewById(R.id.feedback_title_tv)).getText().toString());
        assertEquals(app().getString(R.string.see_the_reply),
                ((TextView) first.findViewById(R.id.reply_state_tv)).getText().toString());
        first.performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        FeedbackRecordDetailActivity detail = Robolectric.buildActivity(FeedbackRecordDetailActivity.class, open)
                .setup().get();
        TextView reply = detail.findViewById(R.id.reply_content_tv);
        // The detail loads its reply from the stub, so the test waits until some reply text is
        // present.
        idleUntil(() -> reply.getText().length() > 0);
        assertEquals("感谢反馈，已通知停车场更换指示牌", reply.getText().toString());
        assertEquals(View.VISIBLE, reply.getVisibility());
    }

    /** Opens the bill list as the app asked, picks the first bill and confirms: the result it hands back. */
    private static Intent chooseFirstBill(Intent choose) {
        // The chooser is built with the caller's own intent, so it sees the same request_type.
        BillChooseListActivity chooser = Robolectric.buildActivity(BillChooseListActivity.class, choose).setup().get();
        itemAt(chooser.findViewById(R.id.bill_list_rv), 0).performClick();
        idleUntil(() -> findFragment(chooser, ConfirmDialog.class) != null);
        findFragment(chooser, ConfirmDialog.class).requireView().findViewById(R.id.positive_btn).performClick();
        // Confirming a bill finishes the chooser with RESULT_OK, and its result intent is what the
        // caller receives.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent();
    }

    /** The list's row at the position, once it is loaded and laid out. */
    static View itemAt(RecyclerView rv, int position) {
        idleUntil(() -> {
            // The list is measured and laid out at an exact 1080×1920 on every check, so rows get
            // bound as soon as the data arrives; until then the holder lookup returns null and the
            // wait goes on.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** the text of the app's latest toast, which shows its own view */
    static String toastText() {
        // The app's toast uses its own view, so the text is read from that view's toast_tv.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
