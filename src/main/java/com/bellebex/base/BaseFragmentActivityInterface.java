/*
 * Declares a single method taking an int index, whose meaning each implementing class defines.
 */
package com.bellebex.base;

public interface BaseFragmentActivityInterface {
    void switchToFragment(int index);
}
