package com.hikvision.park.testing;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.google.gson.Gson;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.datong.R;

import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import static org.robolectric.Shadows.shadowOf;

/** Test helper for the plate, bag and booking screens: a user of the stand-in logged in, toasts, dialogs. */
public final class VehicleTesting {

    private VehicleTesting() {
    }

    /** Starts the app (privacy terms agreed) and logs the user in (password Abcd1234). */
    public static CloudStub startLoggedIn(String phone) {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        AppTesting.logIn(phone, "Abcd1234");
        return stub;
    }

    /** The app's config as the stand-in answers it, with balance deduction switched on, kept in the session. */
    public static void deductionEnabled(CloudStub stub) {
        AppConfigInfo config;
        synchronized (stub.state()) {
            config = new Gson().fromJson(stub.state().appConfig, AppConfigInfo.class);
        }
        config.setBalanceEnable(1);
        config.setDeductionEnable(1);
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setAppConfigInfo(config);
    }

    /**
     * Whether the app's toast (its own toast view) with this text was shown; later toasts, such as a failed side
     * request's, may follow it.
     */
    public static boolean toastShown(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null
                    && text.equals(((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the screen to offer the balance among its pay methods, chooses it and taps pay. */
    public static void payByBalance(Activity activity) {
        TextView balance = activity.findViewById(R.id.pay_method_1_rb);
        AppTesting.idleUntil(() -> balance.getVisibility() == View.VISIBLE
                && activity.getString(R.string.pay_method_balance).equals(balance.getText().toString()));
        balance.performClick();
        activity.findViewById(R.id.pay_btn).performClick();
        AppTesting.idleUntil(() -> true);
    }

    /** Waits for the dialog of that type, clicks the button with that id in it. */
    public static <T extends DialogFragment> T clickInDialog(FragmentActivity activity, Class<T> type, int buttonId) {
        AppTesting.idleUntil(() -> {
            T d = AppTesting.findFragment(activity, type);
            return d != null && d.getDialog() != null && d.getDialog().findViewById(buttonId) != null;
        });
        T dialog = AppTesting.findFragment(activity, type);
        dialog.getDialog().findViewById(buttonId).performClick();
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, type) == null || !dialog.isAdded());
        return dialog;
    }
}
