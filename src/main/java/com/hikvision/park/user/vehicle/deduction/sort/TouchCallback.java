/*
 * Turns long-press drags in a RecyclerView into onItemMove calls. It passes the source and target
 * adapter positions and leaves the actual reordering to the listener.
 */
package com.hikvision.park.user.vehicle.deduction.sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TouchCallback extends ItemTouchHelper.Callback {

    private DeductionItemMoveListener listener;

    public TouchCallback(DeductionItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so user swipes
        // never start.
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (listener != null) {
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returning false tells ItemTouchHelper the move was not done here; the row is redrawn
        // when the listener's presenter swaps the data and calls notifyItemMoved.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

}
