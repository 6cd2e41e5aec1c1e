/*
 * Abstract row view for lists that mix several model types. It keeps the row position and owning
 * adapter so a subclass can use them when its model is bound.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;

/**
 * The view of one row of a multi-model list; a subclass shows its model.
 */
public abstract class BaseItemModel extends FrameLayout {

    protected int viewPosition;
    protected ModelListAdapter adapter;

    public BaseItemModel(Context context) {
        super(context);
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    public void setAdapter(ModelListAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void setModel(ItemEntity model);

    /**
     * This form ignores the full list and falls back to the one-argument bind. A subclass
     * overrides it when a row depends on the other rows.
     */
    public void setModel(ItemEntity model, List<ItemEntity> models) {
        setModel(model);
    }
}
