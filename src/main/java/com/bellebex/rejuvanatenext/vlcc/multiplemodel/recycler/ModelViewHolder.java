/*
 * ViewHolder whose item view is a BaseItemModel. The view is kept with that type so binding code
 * can call setModel on it without a cast.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel.recycler;

import android.support.v7.widget.RecyclerView;

import com.bellebex.rejuvanatenext.vlcc.multiplemodel.BaseItemModel;

/**
 * Holds the row view that shows one model.
 */
public class ModelViewHolder extends RecyclerView.ViewHolder {

    private final BaseItemModel view;

    public ModelViewHolder(BaseItemModel view) {
        super(view);
        this.view = view;
    }

    public BaseItemModel getView() {
        return view;
    }
}
