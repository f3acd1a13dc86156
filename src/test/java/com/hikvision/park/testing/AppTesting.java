package com.hikvision.park.testing;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cloud.api.CloudApiClient;
import com.cloud.api.CloudTesting;
import com.cloud.api.UserSession;
import com.cloud.api.bean.LoginInfo;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import io.reactivex.Single;

import butterknife.internal.DebouncingOnClickListener;
import cloudstub.CloudStub;
import keystorestub.AndroidKeyStoreStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app against the cloud stand-in, as a phone does, and waits for what the user would see. */
public final class AppTesting {

    private AppTesting() {
    }

    /**
     * Writes the server settings (DEBUG_MSP_URL, and DEBUG_UPDATE_URL for the update check) pointing at the cloud
     * stand-in and starts the app process anew, so the application reads them as at a real start.
     */
    public static CloudStub startApp() {
        CloudStub stub = CloudTesting.stub();
        // the device's key store, where the app keeps the key of its saved password
        AndroidKeyStoreStandIn.install();
        clicksAllowed();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "DEBUG_MSP_URL", stub.baseUrl());
        SPUtils.put(app, "DEBUG_UPDATE_URL", stub.baseUrl());
        CloudTesting.freshProcess();
        app.onCreate();
        return stub;
    }

    /**
     * For a job that begins behind the login: logs the user in on the stand-in and keeps the login in the session, as
     * the login screen's password login does. (The login screen itself is tested by its own job.)
     */
    public static void logIn(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        String md5 = MD5Utils.getMD5(password);
        LoginInfo info = idleAwait(CloudApiClient.getInstance(app).loginByAccount(phone, md5, 1, "", 1, "test", "test"));
        info.getUserInfo().setPassword(md5);
        info.getUserInfo().setPasswordType(1);
        info.getUserInfo().setUserType(1);
        UserSession.getInstance(app).saveLogin(info);
    }

    /** The single's value, running the main looper (where its result is delivered) until it comes. */
    public static <T> T idleAwait(Single<T> single) {
        Object[] result = new Object[2];
        single.subscribe(v -> result[0] = v, e -> result[1] = e);
        idleUntil(() -> result[0] != null || result[1] != null);
        if (result[1] != null) {
            throw new AssertionError((Throwable) result[1]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /** Runs the main looper, with the app's background work, until the condition holds (or fails after 15 s). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not get there within 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown fragment of that type in the activity or one of its fragments, or null. */
    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * ButterKnife ignores a tap until its re-enabling message, posted on the main looper at the last tap, has run; a
     * test that ended with a tap left it unrun (each test starts with an empty looper), so it is done here.
     */
    public static void clicksAllowed() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
