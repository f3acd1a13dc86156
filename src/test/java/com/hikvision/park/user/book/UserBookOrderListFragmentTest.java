/*
 * Runs the booking list screen in Robolectric against a cloud stub that is logged in as one phone,
 * and checks what each booking's detail offers. Each test builds UserBookOrderListActivity, then
 * calls openDetail to scroll to a row, tap it and wait until a given view in the detail is
 * visible. The first test reads the stub's account state directly, both the booking JSON and the
 * user amount, and polls it after UI actions. It therefore relies on the stub changing those same
 * objects. The location test edits that shared booking JSON and puts the removed fields back in a
 * finally block.
 */
package com.hikvision.park.user.book;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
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
import org.robolectric.android.controller.ActivityController;

import cloudstub.CloudState;
import cloudstub.CloudStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bookings (B46000001 ends in 28 minutes, B46000002 in 5, both cancellable until 10 minutes before the end;
 * B46000003 finished): a tap opens the detail; navigate and cancel with its preview, book a finished one again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBookOrderListFragmentTest {

    /**
     * Key used both to log in and to read this account's state from the stub with account(PHONE).
     */
    private static final String PHONE = "13800000046";

    @Test
    public void navigateAndCancelWithPreviewThenBookAFinishedOneAgain() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        CloudState.Account account = stub.state().account(PHONE);
        // The same JsonObject the stub serves for booking 0; orderState is polled on it after the
        // cancel.
        JsonObject order = account.bookOrders.get(0);
        // The balance before the cancel; the refund is checked against it below.
        int before = account.userInfo.get("amount").getAsInt();
        UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        // openDetail waits for the cancel button to be visible, so the test fails here if booking
        // 0 is no longer cancellable.
        View cancel = openDetail(activity, 0, R.id.cancel_btn);
        View navigate = activity.findViewById(R.id.navi_img_btn);
        assertEquals(View.VISIBLE, navigate.getVisibility());

        navigate.performClick();
        // The booking has coordinates, so navigation gets past the position check and ends in the
        // no-map-app toast; without coordinates it stops earlier with a different toast, as the
        // third test shows.
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.no_install_map_app)));

        cancel.performClick();
        VehicleTesting.clickInDialog(activity, OrderCancelPreviewDialog.class, R.id.positive_btn);
        // Waits on the stub's record of the booking rather than on the UI, because the cancel goes
        // through a server call.
        AppTesting.idleUntil(() -> order.get("orderState").getAsInt() == 4);
        // The cancel credits 300 to the amount: with a starting amount of 1000 the stub must now
        // hold 1300.
        assertEquals(before + 300, account.userInfo.get("amount").getAsInt());
        AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.book_order_canceled)));
        TextView state = activity.findViewById(R.id.book_state_tv);
        AppTesting.idleUntil(() -> activity.getString(R.string.cancel_refunded).equals(state.getText().toString()));

        // A fresh activity so the list reloads from the stub, which now has booking 0 cancelled.
        UserBookOrderListActivity list = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        // Row 2 is the finished booking, so its detail shows the book-again button instead of
        // cancel.
        openDetail(list, 2, R.id.book_again_btn).performClick();
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(BookOrderCreateActivity.class.getName(), again.getComponent().getClassName());
        // The new booking starts for park 2, passed inside the "bundle" extra rather than as a
        // plain extra.
        assertEquals(2L, again.getBundleExtra("bundle").getLong("park_id"));
    }

    @Test
    public void cancelHiddenWithinTheLimitBeforeTheEnd() {
        VehicleTesting.startLoggedIn(PHONE);
        UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
        // Cancel stays hidden for this row, so the wait targets the countdown, which is visible
        // for a running booking.
        openDetail(activity, 1, R.id.count_down_tv);
        assertTrue(activity.findViewById(R.id.cancel_btn).getVisibility() != View.VISIBLE);
    }

    @Test
    public void navigateWithoutTheLotPositionShowsTheLocationError() {
        CloudStub stub = VehicleTesting.startLoggedIn(PHONE);
        JsonObject order = stub.state().account(PHONE).bookOrders.get(0);
        // remove returns the old values so that the finally block can restore the booking for
        // later reads of the stub.
        JsonElement latitude = order.remove("latitude");
        JsonElement longitude = order.remove("longitude");
        try {
            UserBookOrderListActivity activity = Robolectric.buildActivity(UserBookOrderListActivity.class).setup().get();
            openDetail(activity, 0, R.id.navi_img_btn).performClick();
            AppTesting.idleUntil(() -> VehicleTesting.toastShown(activity.getString(R.string.parking_latlng_error)));
        } finally {
            order.add("latitude", latitude);
            order.add("longitude", longitude);
        }
    }

    @Test
    public void recreatedScreenShowsOneList() {
        VehicleTesting.startLoggedIn(PHONE);
        ActivityController<UserBookOrderListActivity> controller =
                Robolectric.buildActivity(UserBookOrderListActivity.class).setup();
        // Destroys the activity and builds it again from saved state; a second list fragment would
        // appear if one were added on top of the restored one.
        controller.recreate();
        long lists = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserBookOrderListFragment).count();
        assertEquals(1, lists);
    }

    /** a tap on the booking in the list (scrolled to): its detail, once it shows the view of that id */
    private static View openDetail(UserBookOrderListActivity activity, int row, int shown) {
        RecyclerView list = activity.findViewById(R.id.usable_list_recycler_view);
        // The scroll is repeated inside the poll because the row may not be laid out yet; the poll
        // ends once its holder exists and has the state text bound.
        AppTesting.idleUntil(() -> {
            list.scrollToPosition(row);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            return holder != null && holder.itemView.findViewById(R.id.order_state_tv) != null;
        });
        // The wait above ensures a holder at this position, so this lookup is not null.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The target view can exist while still hidden, so both presence and visibility are
        // polled.
        AppTesting.idleUntil(() -> activity.findViewById(shown) != null
                && activity.findViewById(shown).getVisibility() == View.VISIBLE);
        return activity.findViewById(shown);
    }
}
