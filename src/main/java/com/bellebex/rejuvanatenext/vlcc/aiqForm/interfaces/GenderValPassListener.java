/*
 * Declares one callback that receives the selected layout value as a String.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

public interface GenderValPassListener {
    void passGenderVal(String selectedMaleFemaleLayout);
}
