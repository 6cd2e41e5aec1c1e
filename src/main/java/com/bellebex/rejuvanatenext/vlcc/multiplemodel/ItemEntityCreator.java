/*
 * A static factory that wraps any value in an ItemEntity and infers its type parameter.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

public class ItemEntityCreator {

    public static <T> ItemEntity<T> create(T data){
        return new ItemEntity<>(data);
    }
}
