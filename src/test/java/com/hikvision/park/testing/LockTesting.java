package com.hikvision.park.testing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.adminlock.detail.LockDetailActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static java.nio.charset.StandardCharsets.UTF_8;

/** Test helper for the lock, parking registration and monitor screens. */
public final class LockTesting {

    private LockTesting() {
    }

    /** The app started on the stand-in with its lock data as seeded, the user (who agreed to the privacy policy) logged in */
    public static CloudStub startLoggedIn(String phone) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "PRIVACY_POLICY_VERSION", 1);
        CloudStub stub = AppTesting.startApp();
        reset(stub);
        AppTesting.logIn(phone, "Abcd1234");
        return stub;
    }

    /**
     * Puts the cloud stand-in's locks, berths and monitored vehicles back as seed-lock.json has them and drops the
     * parkings registered since (their uniqueId begins with REG), so that the tests of one run, which share one stand-in, don't see each other's changes.
     */
    public static void reset(CloudStub stub) {
        JsonObject seed;
        try (Reader r = new InputStreamReader(CloudStub.class.getResourceAsStream("seed-lock.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        CloudState state = stub.state();
        synchronized (state) {
            for (Map.Entry<String, JsonElement> t : seed.getAsJsonObject("tables").entrySet()) {
                state.table(t.getKey()).clear();
                t.getValue().getAsJsonArray().forEach(e -> state.table(t.getKey()).add(e.getAsJsonObject().deepCopy()));
            }
            for (CloudState.Account a : state.accounts) {
                a.items("locks").clear();
                a.items("monitored").clear();
                a.parkRecords.removeIf(rec -> rec.get("uniqueId").getAsString().startsWith("REG"));
            }
            for (Map.Entry<String, JsonElement> byPhone : seed.getAsJsonObject("items").entrySet()) {
                for (Map.Entry<String, JsonElement> t : byPhone.getValue().getAsJsonObject().entrySet()) {
                    t.getValue().getAsJsonArray().forEach(e ->
                            state.account(byPhone.getKey()).items(t.getKey()).add(e.getAsJsonObject().deepCopy()));
                }
            }
        }
    }

    /** the confirm dialog's view, once it shows */
    public static View asked(FragmentActivity activity) {
        AppTesting.idleUntil(() -> AppTesting.findFragment(activity, ConfirmDialog.class) != null
                && AppTesting.findFragment(activity, ConfirmDialog.class).getView() != null);
        return AppTesting.findFragment(activity, ConfirmDialog.class).getView();
    }

    /** the lock detail as the lock list opens it */
    public static LockDetailActivity openDetail(String lockCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hik_lock_code", lockCode);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockDetailActivity.class);
        intent.putExtra("bundle", bundle);
        return Robolectric.buildActivity(LockDetailActivity.class, intent).setup().get();
    }

    /** the text of the app's latest toast (its own layout), or null */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }
}
