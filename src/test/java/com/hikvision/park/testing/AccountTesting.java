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
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.main.mine.MineFragment;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.user.UserInfoEditActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the app after consent, the Mine tab, typed input, toasts and requests. */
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
        return mineController().get();
    }

    /** The main screen on its Mine tab, with its lifecycle */
    public static ActivityController<MainActivity> mineController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idleUntil(() -> findFragment(main, MineFragment.class) != null
                && findFragment(main, MineFragment.class).getView() != null);
        return controller;
    }

    /** Settings, from the Mine tab's service item */
    public static SettingActivity openSettings(MainActivity main) {
        RecyclerView items = findFragment(main, MineFragment.class).requireView()
                .findViewById(R.id.service_item_recycler_view);
        items.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 720, items.getMeasuredHeight());
        String title = main.getString(R.string.system_setting);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.item_tv);
            if (name != null && title.contentEquals(name.getText())) {
                return tapToOpen(main, items.getChildAt(i), SettingActivity.class);
            }
        }
        throw new AssertionError("no settings item");
    }

    /** Taps the view and starts the activity the tap asked for, as the system would. */
    public static <T extends Activity> T tapToOpen(Activity from, View view, Class<T> type) {
        return Robolectric.buildActivity(type, tapForIntent(from, view, type)).setup().get();
    }

    /** Taps the view; the intent of the activity (of the type, or any for null) the tap asked for */
    public static Intent tapForIntent(Activity from, View view, Class<? extends Activity> type) {
        view.performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        if (type != null && !type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("opened " + next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** Logs the user in and opens the profile from the Mine tab's header */
    public static ActivityController<UserInfoEditActivity> openProfile(String phone) {
        AppTesting.logIn(phone, "Abcd1234");
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        Intent intent = tapForIntent(mine.requireActivity(), mine.requireView().findViewById(R.id.user_info_layout),
                UserInfoEditActivity.class);
        return Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup();
    }

    /** Logs in by password on the login screen, opened from the Mine tab's header; it keeps the password for the next start */
    public static void logInOnScreen(String phone, String password) {
        MineFragment mine = findFragment(openMine(), MineFragment.class);
        LoginActivity login = tapToOpen(mine.requireActivity(), mine.requireView().findViewById(R.id.user_info_layout),
                LoginActivity.class);
        login.findViewById(R.id.switch_login_type_tv).performClick();
        type(login, R.id.login_account_et, phone);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(login::isFinishing);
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
