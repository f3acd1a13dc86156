package com.hikvision.park.testing;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cloud.api.CloudTesting;
import com.hikvision.common.util.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import cloudstub.CloudStub;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the app against the cloud stand-in, as a phone does, and waits for what the user would see. */
public final class AppTesting {

    private AppTesting() {
    }

    /**
     * Writes the server setting (DEBUG_MSP_URL) pointing at the cloud stand-in and starts the app process anew, so the
     * application reads it as at a real start.
     */
    public static CloudStub startApp() {
        CloudStub stub = CloudTesting.stub();
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "DEBUG_MSP_URL", stub.baseUrl());
        CloudTesting.freshProcess();
        app.onCreate();
        return stub;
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
}
