package com.hikvision.park.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the account screens: the app after consent, the Mine tab, typed input, toasts and requests. */
public final class AccountTesting {

    private AccountTesting() {
    }

    /** The app started as it starts once its privacy terms were agreed (its SDKs started). */
    public static CloudStub start() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "PRIVACY_POLICY_VERSION", 1);
        return AppTesting.startApp();
    }

    /** The main screen on its Mine tab */
    public static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idleUntil(() -> findFragment(main, MineFragment.class) != null
                && findFragment(main, MineFragment.class).getView() != null);
        return main;
    }

    /** Taps the view and starts the activity the tap asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tapToOpen(Activity from, View view, Class<T> type) {
        view.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + next[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (the app's toasts carry their own view) */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.hikvision.common.R.id.toast_tv)).getText().toString();
    }

    /** The shown confirm dialog, once its view is made */
    public static ConfirmDialog confirmDialog(FragmentActivity activity) {
        idleUntil(() -> findFragment(activity, ConfirmDialog.class) != null
                && findFragment(activity, ConfirmDialog.class).getView() != null);
        return findFragment(activity, ConfirmDialog.class);
    }

    public static String text(ConfirmDialog dialog) {
        return ((TextView) dialog.requireView().findViewById(R.id.content_tv)).getText().toString();
    }

    /** The latest request to the path, or null */
    public static CloudStub.Received last(CloudStub stub, String path) {
        CloudStub.Received found = null;
        for (CloudStub.Received r : stub.received()) {
            if (r.path.equals(path)) {
                found = r;
            }
        }
        return found;
    }

    /** Whether the path was asked with the field's value */
    public static boolean asked(CloudStub stub, String path, String field, String value) {
        return stub.received().stream().anyMatch(r -> r.path.equals(path) && value.equals(r.fields.get(field)));
    }
}
