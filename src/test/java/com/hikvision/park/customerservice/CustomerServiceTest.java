package com.hikvision.park.customerservice;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.customerservice.feedback.FeedbackFragment;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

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
        stub = AppTesting.startApp();
        AppTesting.logIn("13800000001", "Abcd1234");
    }

    @Test
    public void hotlineIsShownAndCalledAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        TextView phone = activity.findViewById(R.id.phone_num_tv);
        idleUntil(() -> "4001234567".contentEquals(phone.getText()));

        phone.performClick();
        idleUntil(() -> findFragment(activity, ConfirmDialog.class) != null);
        findFragment(activity, ConfirmDialog.class).requireView().findViewById(R.id.positive_btn).performClick();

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

        content.setText("");
        assertFalse(submit.isEnabled());
        content.setText("希望增加夜间包月");
        assertTrue(submit.isEnabled());
        submit.performClick();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app().getString(R.string.feedback_success), toastText());
        assertEquals("希望增加夜间包月", stub.state().account("13800000001").items("feedback").get(0)
                .get("feedback").getAsString());
    }

    /** the text of the app's latest toast, which shows its own view */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
