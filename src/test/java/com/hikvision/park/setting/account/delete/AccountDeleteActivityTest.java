/*
 * Walks account deletion from Settings through openCheckResult. It logs in, opens Settings from
 * the Mine tab and opens the delete screen. It waits for the three-row check list and the enabled
 * next button, presses next, and waits for the check-result fragment to show rows. askToDelete
 * then presses the confirm button and checks the dialog text. One test goes through with deletion
 * and checks the toast, the cleared token, the jump to the main screen and the stub's removed
 * account. One backs out, and one shows that an unpaid bill disables the confirm button.
 */
package com.hikvision.park.setting.account.delete;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.UserSession;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.setting.SettingActivity;
import com.hikvision.park.testing.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudstub.CloudStub;

import static com.hikvision.park.testing.AccountTesting.confirmDialog;
import static com.hikvision.park.testing.AccountTesting.openMine;
import static com.hikvision.park.testing.AccountTesting.openSettings;
import static com.hikvision.park.testing.AccountTesting.start;
import static com.hikvision.park.testing.AccountTesting.tapToOpen;
import static com.hikvision.park.testing.AccountTesting.text;
import static com.hikvision.park.testing.AccountTesting.toast;
import static com.hikvision.park.testing.AppTesting.findFragment;
import static com.hikvision.park.testing.AppTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Deleting the account from Settings: the check list, the check result, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeleteActivityTest {

    @Test
    public void confirmedDeletionEndsTheAccount() {
        CloudStub stub = start();
        AccountDeleteActivity delete = openCheckResult("13900000006");
        assertEquals(3, rows(delete, R.id.check_result_rv).getChildCount());

        ConfirmDialog dialog = askToDelete(delete);
        // In this dialog the negative button is the one that goes ahead, as the assertions below
        // show; cancelDeletesNothing backs out with the positive one.
        dialog.requireView().findViewById(R.id.negative_btn).performClick();

        // Deletion waits on the stub's answer, so the test idles until the screen finishes before
        // reading the toast.
        idleUntil(delete::isFinishing);
        assertEquals(delete.getString(R.string.account_delete_success), toast());
        assertNull(UserSession.getInstance(RuntimeEnvironment.getApplication()).getToken());
        Intent next = shadowOf(delete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        synchronized (stub.state()) {
            assertNull(stub.state().account("13900000006"));
        }
    }

    @Test
    public void cancelDeletesNothing() {
        CloudStub stub = start();
        AccountDeleteActivity delete = openCheckResult("13900000004");

        askToDelete(delete).requireView().findViewById(R.id.positive_btn).performClick();

        assertFalse(delete.isFinishing());
        synchronized (stub.state()) {
            assertNotNull(stub.state().account("13900000004"));
        }
        // Requests are matched by path and by the token still held after backing out, so a delete
        // sent with this session would fail the test.
        assertFalse(stub.received().stream().anyMatch(r -> r.path.equals("v1/mobile/deleteAccount")
                && r.token.equals(UserSession.getInstance(RuntimeEnvironment.getApplication()).getToken())));
    }

    @Test
    public void unpaidBillBlocksDeletion() {
        start();
        AccountDeleteActivity delete = openCheckResult("13900000007");

        assertFalse(delete.findViewById(R.id.confirm_account_delete_btn).isEnabled());
        TextView bill = rows(delete, R.id.check_result_rv).getChildAt(0).findViewById(R.id.check_item_content);
        // The stub's data for 13900000007 is expected to hold one unpaid parking bill, and the
        // first check-result row carries that message.
        assertEquals("有1笔停车账单未缴", bill.getText().toString());
    }

    /** Settings › delete account › check list › next */
    private static AccountDeleteActivity openCheckResult(String phone) {
        AppTesting.logIn(phone, "Abcd1234");
        SettingActivity settings = openSettings(openMine());
        AccountDeleteActivity delete = tapToOpen(settings, settings.findViewById(R.id.delete_account_tv),
                AccountDeleteActivity.class);
        // Waiting for next to be enabled signals that the check list has loaded before its rows
        // are counted.
        idleUntil(() -> delete.findViewById(R.id.next_btn).isEnabled());
        assertEquals(3, rows(delete, R.id.account_delete_check_list_rv).getChildCount());
        delete.findViewById(R.id.next_btn).performClick();
        idleUntil(() -> findFragment(delete, AccountDeleteCheckResultFragment.class) != null
                && delete.findViewById(R.id.check_result_rv) != null
                && rows(delete, R.id.check_result_rv).getChildCount() > 0);
        return delete;
    }

    private static ConfirmDialog askToDelete(AccountDeleteActivity delete) {
        delete.findViewById(R.id.confirm_account_delete_btn).performClick();
        ConfirmDialog dialog = confirmDialog(delete);
        assertEquals(delete.getString(R.string.delete_account_dialog_tip), text(dialog));
        return dialog;
    }

    private static RecyclerView rows(AccountDeleteActivity delete, int id) {
        RecyclerView list = delete.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }
}
