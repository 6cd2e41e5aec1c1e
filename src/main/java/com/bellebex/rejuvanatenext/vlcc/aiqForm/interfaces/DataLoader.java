/*
 * Declares one callback taking a boxed Boolean, so implementers may receive null.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

public interface DataLoader {
    void onDataLoad(Boolean isKeyFound);
}
