package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.multiplemodel.recycler.ModelRecyclerAdapter;

/**
 * Maps each model type of a list to its view type and builds the row views.
 */
public interface IModelManager {

    View createModel(Context context, String modelType);

    RecyclerView.ViewHolder createModel(Context context, Class<?> viewClass, ModelRecyclerAdapter adapter);

    Class<?> getViewClass(int viewType);

    int getViewType(String modelType);

    int getViewTypeCount();
}
