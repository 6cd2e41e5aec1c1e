/*
 * Declares one callback that receives an image path as a String.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces;

public interface BodyImageChangeCommunicator {
    void changeBodyImage(String imagePath);
}
