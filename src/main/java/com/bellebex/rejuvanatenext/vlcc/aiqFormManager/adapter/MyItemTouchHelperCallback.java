/*
 * Configures an ItemTouchHelper so list items can be long-pressed and dragged up or down, with
 * swiping turned off. Each drag step is forwarded as a pair of adapter positions to the
 * CallbackItemTouch passed to the constructor, which does the actual reordering.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.interfaces.CallbackItemTouch;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    CallbackItemTouch callbackItemTouch;
    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch=callbackItemTouch;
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
        // Only vertical directions are given, and no swipe flags, which fits
        // isItemViewSwipeEnabled returning false.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags) ;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Both positions are read at the moment of the move, so dragging one row across three
        // neighbours reports three single-step moves.
        callbackItemTouch.itemTouchOnMove(source.getAdapterPosition(), target.getAdapterPosition());

        // Returning true tells ItemTouchHelper the move was accepted, so the drag continues from
        // the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
