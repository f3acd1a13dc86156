package com.hikvision.park.user.book;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hikvision.park.book.bookberth.BookOrderCreateActivity;
import com.hikvision.park.common.dialog.OrderCancelPreviewDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.testing.AppTesting;
import com.hikvision.park.testing.VehicleTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bookings (B46000001 ends in 28 minutes, B46000002 in 5, both cancellable until 10 minutes before the end):
 * a tap opens the detail; cancel with its preview, navigate, book again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBookOrderListFragmentTest {

    private static final String PHONE = "13800000046";

    @Test
    public void cancelWithPreviewThenNavigateAndBookAgain() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        CloudState.Account account = stub.state().account(PHONE);
        JsonObject order = account.bookOrders.get(0);
        int before = account.userInfo.get("amount").getAsInt();
        UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        View cancel = openDetail(activity, 0);
        AppTesting.idleUntil(() -> cancel.getVisibility() == View.VISIBLE);

        cancel.performClick();
        VehicleTesting.clickInDialog(activity, OrderCancelPreviewDialog.class, R.id.positive_btn);
        AppTesting.idleUntil(() -> order.get("orderState").getAsInt() == 4);
        assertEquals(before + 300, account.userInfo.get("amount").getAsInt());
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.book_order_canceled)));
        TextView state = activity.findViewById(R.id.book_state_tv);
        AppTesting.idleUntil(() -> activity.getString(R.string.cancel_refunded).equals(state.getText().toString()));

        activity.findViewById(R.id.navi_img_btn).performClick();
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.no_install_map_app)));

        AppTesting.idleUntil(() -> true);
        activity.findViewById(R.id.book_again_btn).performClick();
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookOrderCreateActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2L, again.getBundleExtra("bundle").getLong("park_id"));
    }

    @Test
    public void cancelHiddenWithinTheLimitBeforeTheEndAndRefused() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        View cancel = openDetail(activity, 1);
        TextView countDown = activity.findViewById(R.id.count_down_tv);
        AppTesting.idleUntil(() -> countDown.getVisibility() == View.VISIBLE);
        assertTrue(cancel.getVisibility() != View.VISIBLE);

        // the cloud refuses it too
        List<JsonObject> orders = stub.state().account(PHONE).bookOrders;
        cancel.performClick();
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.order_can_not_be_canceled)));
        assertEquals(1, orders.get(1).get("orderState").getAsInt());
    }

    /** a tap on the booking in the list: its detail, with the cancel button of the active booking */
    private static View openDetail(UserBookOrderListActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.usable_list_recycler_view);
        AppTesting.idleUntil(() -> list.getChildCount() > row && list.getChildAt(row).findViewById(R.id.order_state_tv) != null);
        list.getChildAt(row).performClick();
        AppTesting.idleUntil(() -> activity.findViewById(R.id.cancel_btn) != null);
        return activity.findViewById(R.id.cancel_btn);
    }
}
