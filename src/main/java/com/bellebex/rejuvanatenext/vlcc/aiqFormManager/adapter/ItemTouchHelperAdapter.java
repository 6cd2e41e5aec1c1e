/*
 * Contract for moving an item between two positions and removing an item at one position.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
