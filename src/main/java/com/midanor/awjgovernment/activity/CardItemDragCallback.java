/*
 * Lets the user reorder their own cards in a RecyclerView by long-press dragging, but only while
 * the CardOwnAdapter reports edit mode. getMovementFlags reads the adapter and its edit flag
 * before each drag. onMove then passes each position change back to that adapter.
 */
package com.midanor.awjgovernment.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.midanor.awjgovernment.adapter.CardOwnAdapter;

public class CardItemDragCallback extends ItemTouchHelper.Callback {

    private boolean edit;
    private CardOwnAdapter cardOwnAdapter;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The adapter and its edit flag are read again each time. If the RecyclerView holds some
        // other adapter, both fields keep their previous values, and edit starts out false.
        if (recyclerView.getAdapter() instanceof CardOwnAdapter) {
            cardOwnAdapter = (CardOwnAdapter) recyclerView.getAdapter();
            edit = cardOwnAdapter.isEditStatus();
        }

        if (!edit) {
            return 0;
        }
        // Dragging is allowed in all four directions to suit the grid. Swipe flags are 0, so
        // onSwiped is never triggered.
        return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();//得到item原来的position

        int toPosition = target.getAdapterPosition();//得到目标position

        // cardOwnAdapter was captured in getMovementFlags, which ItemTouchHelper queries before
        // any drag can begin.
        cardOwnAdapter.itemMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * A long press starts a drag, but getMovementFlags returns 0 outside edit mode, so nothing
     * moves then.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
