package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

/**
 * One row of a multi-model list: its data, whose class names the row's model type.
 */
public class ItemEntity<T> {

    private final T data;

    public ItemEntity(T data) {
        this.data = data;
    }

    public String getModelType() {
        return data.getClass().getName();
    }
}
