/*
 * Adapts a list of ItemEntity items to a RecyclerView whose rows can use different views, handing
 * view creation to an IModelManager. getItemViewType maps each item's model type string to a view
 * type through the manager, onCreateViewHolder asks the manager to build a holder for that type's
 * view class, and onBindViewHolder passes the row position and then the item to the holder's view.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bellebex.rejuvanatenext.vlcc.multiplemodel.IModelManager;
import com.bellebex.rejuvanatenext.vlcc.multiplemodel.ItemEntity;

public class ModelRecyclerAdapter extends BaseRecyclerAdapter<ItemEntity> 
{

    private static final String TAG = "ModelRecyclerAdapter";
    private IModelManager modelFactory;

    public ModelRecyclerAdapter(Context context, IModelManager modelFactory) 
    {
        super(context);
        this.modelFactory = modelFactory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) 
    {
        ModelRecyclerAdapter adapter = this;
        return modelFactory.createModel(getContext(), modelFactory.getViewClass(viewType), adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
    {
        // Every holder is expected to be a ModelViewHolder, since each one comes from the
        // manager's createModel in onCreateViewHolder.
        ModelViewHolder viewHolder = (ModelViewHolder) holder;
        viewHolder.getView().setViewPosition(position);
        viewHolder.getView().setModel(getItem(position));
    }

    @Override
    public int getItemViewType(int position) 
    {
        ItemEntity model = getItem(position);
        String modelType = model.getModelType();
        return modelFactory.getViewType(modelType);
    }
}
