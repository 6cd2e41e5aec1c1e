/*
 * Base RecyclerView adapter holding its items in a private list. getItem and getItemCount read
 * that list; creating and binding views is left to subclasses.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<T> list = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * An index outside zero to count minus one throws IndexOutOfBoundsException.
     */
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
