/*
 * Checks the WeChat row on the profile's binding screen, which openBinding reaches. For an account
 * the stub has bound, tapping the row asks for confirmation. Once confirmed, the row reads
 * not-bound and the stub's authId is cleared. For an unbound account, a tap with no WeChat app
 * present gets the app-not-installed toast. row lays out the list by hand so it has a first child
 * to tap and read, and state reads that row's bind-state text.
 */
package com.hikvision.park.setting.account.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.user.UserInfoEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.confirmDialog;
import static com.hikvision.park.testing.AccountTesting.openProfile;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapToOpen;
import static com.hikvision.park.testing.AccountTesting.text;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Binding and unbinding WeChat from the profile. */
@RunWith(RobolectricTestRunner.class)
public class AuthAccountBindActivityTest {

    @Test
    public void unbindingAsksFirst() {
        CloudStub stub = start();
        AuthAccountBindActivity bind = openBinding("13900000010");
        assertEquals(bind.getString(R.string.has_binded), state(bind));

        row(bind).performClick();
        ConfirmDialog dialog = confirmDialog(bind);
        // The confirm text is formatted with the literal name, while the toast in the other test
        // is formatted with the wxchat string resource.
        assertEquals(bind.getString(R.string.confirm_to_unbind_auth_account, "微信"), text(dialog));
        dialog.requireView().findViewById(R.id.positive_btn).performClick();

        idleUntil(() -> bind.getString(R.string.not_bind_yet).equals(state(bind)));
        synchronized (stub.state()) {
            assertNull(stub.state().account("13900000010").authId);
        }
    }

    @Test
    public void bindingWithoutWeChatSaysSo() {
        start();
        AuthAccountBindActivity bind = openBinding("13900000004");
        assertEquals(bind.getString(R.string.not_bind_yet), state(bind));

        row(bind).performClick();

        assertEquals(bind.getString(R.string.app_not_installed_format, bind.getString(R.string.wxchat)), toast());
    }

    private static AuthAccountBindActivity openBinding(String phone) {
        UserInfoEditActivity profile = openProfile(phone).get();
        AuthAccountBindActivity bind = tapToOpen(profile, profile.findViewById(R.id.auth_binding_layout),
                AuthAccountBindActivity.class);
        // The list fills once the binding state arrives, so the screen is returned only after row
        // finds a first child.
        idleUntil(() -> row(bind) != null);
        return bind;
    }

    private static View row(AuthAccountBindActivity bind) {
        RecyclerView list = bind.findViewById(R.id.auth_account_list_recycler_view);
        // Robolectric runs no layout pass on its own, so the list is measured 720 px wide and at
        // most 1280 px high, then laid out. Without this the RecyclerView has no children and
        // getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getChildAt(0);
    }

    private static String state(AuthAccountBindActivity bind) {
        return ((TextView) row(bind).findViewById(R.id.auth_account_bind_state_tv)).getText().toString();
    }
}
