/*
 * Base ListView adapter that keeps its items in one internal list, which subclasses fill through
 * getList(). Count, item lookup and ids all read that list, and each id is simply the row
 * position.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside zero to count minus one throws IndexOutOfBoundsException from the
        // list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
