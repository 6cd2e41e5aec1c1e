/*
 * Declares a single callback that hands one FormDetailsParcel to its implementer.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;

public interface Form1Communicator {
    void passDataToFragment(FormDetailsParcel formDetailsParcel);
}
