/*
 * Callback reporting that a touched item moved from one position to another.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.interfaces;

public interface CallbackItemTouch {

    void itemTouchOnMove(int oldPosition, int newPosition);

}
