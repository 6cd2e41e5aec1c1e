package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.support.v7.widget.RecyclerView;

/**
 * Listener class to identify the start of dragging
 */
public interface OnStartDragListener {

    /**
     * Notify the caller to start dragging the given viewHolder
     *
     * @param viewHolder viewHolder View holder that's being dragged
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
