/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper: drags start on long press and
 * swiping is turned off. Each accepted drag step is passed to the ItemTouchHelperAdapter as a
 * from/to position pair. Holders that implement ItemTouchHelperViewHolder are told when they are
 * picked up and when they are released. The swipe code fades the row and reports a dismissal to
 * the adapter, but the movement flags allow no swipe direction.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.ItemTouchHelperViewHolder;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {


    private final ItemTouchHelperAdapter mAdapter;

    /**
     * Alpha of a fully opaque item view.
     */
    public static final float ALPHA_FULL = 1.0f;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid layouts may drag in all four directions; any other layout manager drags only up and
        // down, and makeMovementFlags gets 0 swipe flags.
        final int dragFlags;
        // A GridLayoutManager allows dragging in all four directions
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Configure the drag directions
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // We don't want the swipe action:

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        // Holders of different view types are never swapped. Returning false tells ItemTouchHelper
        // the move did not happen, so the dragged row stays where it is.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Positions are read at this moment, so they reflect any earlier moves in the same drag.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        // Notify the adapter of the dismissal

        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }


    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {

        // While swiping, alpha falls linearly with distance: a dX of 540 on a 1080-wide row gives
        // 1 − 0.5 = 0.5. Drags use the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only a non-idle state means a row was picked up. super runs afterwards so the base class
        // still records the selection.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Alpha is reset to fully opaque because swipe fading may have changed it, and the view
        // can be reused for another row.
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

}
