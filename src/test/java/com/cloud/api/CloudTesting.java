package com.cloud.api;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import cloudstub.CloudStub;
import io.reactivex.Single;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: one cloud stand-in for the test run, a fresh app process, and waiting for a call's result. */
public final class CloudTesting {

    private static CloudStub stub;

    private CloudTesting() {
    }

    /** The cloud stand-in, started once on a free port of this machine. */
    public static synchronized CloudStub stub() {
        if (stub == null) {
            stub = CloudStub.start(0, null);
        }
        return stub;
    }

    /** Forgets what a process keeps in statics (client, Retrofit, session), as a new start of the app would. */
    public static void freshProcess() {
        clearStatic(CloudApiClient.class, "instance");
        clearStatic(RetrofitClient.class, "retrofit");
        clearStatic(UserSession.class, "instance");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Subscribes and runs the main looper until the call succeeds (its value) or fails (its error, thrown). */
    public static <T> T await(Single<T> single) throws Throwable {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        single.subscribe(value::set, error::set);
        long end = System.currentTimeMillis() + 15000;
        while (value.get() == null && error.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (error.get() != null) {
            throw error.get();
        }
        return value.get();
    }
}
