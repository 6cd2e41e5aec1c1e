package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

/**
 * Updates the viewHolder controlled by the {@see ItemTouchHelper} callbacks, i.e: drag or swipe
 */
public interface ItemTouchHelperViewHolder {
    /**
     * Called when an item has been selected or is being dragged
     */


    void onItemSelected();

    /**
     * Called when an item deselects the item
     */
    void onItemClear();
}
