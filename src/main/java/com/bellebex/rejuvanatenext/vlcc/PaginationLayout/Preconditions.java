/*
 * Static argument guards that throw IllegalArgumentException carrying the caller's message: one
 * rejects null, the other rejects zero and negative ints.
 */
package com.bellebex.rejuvanatenext.vlcc.PaginationLayout;

public class Preconditions {

    public static void checkNotNull(Object obj, String error) {
        if (obj == null ) {
            throw new IllegalArgumentException(error);
        }
    }

    public static void checkIfPositive(int value, String message) {
        if (value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }


}
