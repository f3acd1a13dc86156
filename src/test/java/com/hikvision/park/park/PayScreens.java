package com.hikvision.park.park;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cloudstub.CloudStub;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the bill and wallet screens: logs in, starts screens, reads what they show. */
public final class PayScreens {

    /** the user whose bills and wallet the tests use */
    public static final String PAYER = "13800000808";

    /** the request code of the activity next(...) started last, when it was started for a result */
    private static int requestCode;

    private PayScreens() {
    }

    /** Starts the app against the stand-in and logs the user in. */
    public static CloudStub logIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        AppTesting.logIn(phone, "Abcd1234");
        return stub;
    }

    /** Starts the activity the intent names and runs it to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Like AppTesting.idleUntil, and the main looper's clock moves on too (for what the screens post delayed). */
    public static void await(BooleanSupplier condition) {
        AppTesting.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits for the activity to start another one and starts it. */
    public static <T extends Activity> T next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult forResult =
                shadowOf(from).getNextStartedActivityForResult();
        requestCode = forResult == null ? -1 : forResult.requestCode;
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Taps the view and lets the main looper run what the tap posted (a tap right after another is ignored otherwise). */
    public static void click(View view) {
        view.performClick();
        // a frame passes, so a list lays out the rows the tap changed before the next tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Hands the result the finished activity set back to the activity that started it (by next). */
    public static void returnResult(ComponentActivity to, Activity finished) {
        to.getActivityResultRegistry().dispatchResult(requestCode, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the text of the latest toast (the app's toasts carry their own view) */
    public static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView tv = view == null ? null : view.findViewById(R.id.toast_tv);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a tall screen so that a list makes all its rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /**
     * the shown row of the list whose text view of that id reads the text, or null. Laying the list out may bind a row
     * to another item; a text view that sets its text by a posted message (the coupon list's AutoScalingTextView) still
     * shows the old item's text until the main looper runs, so it runs before the rows are read.
     */
    public static View row(RecyclerView list, int id, String text) {
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits for the list to show the row (see row) and returns it. */
    public static View awaitRow(RecyclerView list, int id, String text) {
        await(() -> row(list, id, text) != null);
        return row(list, id, text);
    }

    /** the shown dialog fragment of that type in the activity or one of its fragments, waiting for it */
    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        AppTesting.idleUntil(() -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
