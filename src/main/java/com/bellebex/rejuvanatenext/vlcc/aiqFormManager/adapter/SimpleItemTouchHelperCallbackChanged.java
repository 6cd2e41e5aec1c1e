/*
 * ItemTouchHelper callback for long-press drag-to-reorder with swiping off; it talks to its
 * adapter through the nested ItemTouchHelperContract. Each drag step passes the source and target
 * adapter positions to onRowMoved. Picking up and releasing a row reach onRowSelected and
 * onRowClear, but only for QuestionsOrderAdapterNew1 holders, because the contract is typed to
 * that holder.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallbackChanged extends ItemTouchHelper.Callback {

    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperContract mAdapter;

    public SimpleItemTouchHelperCallbackChanged(ItemTouchHelperContract adapter) {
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
        final int dragFlags;
        // A GridLayoutManager allows dragging in all four directions
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Configure the drag directions
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            // Non-grid layouts drag only vertically; makeMovementFlags gets 0 swipe flags.
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // We don't want the swipe action:

        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        System.out.println("on moved..........");
        // Every move is accepted and forwarded. The contract must update its data and notify
        // RecyclerView, as QuestionsOrderAdapterNew1.onRowMoved does.
        mAdapter.onRowMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        // A non-idle state with a matching holder means a row was picked up.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof QuestionsOrderAdapterNew1.QuestionViewHolder) {
            QuestionsOrderAdapterNew1.QuestionViewHolder myViewHolder = (QuestionsOrderAdapterNew1.QuestionViewHolder) viewHolder;
            mAdapter.onRowSelected(myViewHolder);
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Implemented by the adapter that owns the list: moves arrive as positions and selection
     * changes arrive as holders.
     */
    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);


        void onRowSelected(QuestionsOrderAdapterNew1.QuestionViewHolder myViewHolder);

        void onRowClear(QuestionsOrderAdapterNew1.QuestionViewHolder myViewHolder);


    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends; super restores the base class state before the contract resets
        // the row's look.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof QuestionsOrderAdapterNew1.QuestionViewHolder) {
            QuestionsOrderAdapterNew1.QuestionViewHolder myViewHolder = (QuestionsOrderAdapterNew1.QuestionViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    /**
     * Left empty: swipe is disabled, so there is no dismissal to handle.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }
}
