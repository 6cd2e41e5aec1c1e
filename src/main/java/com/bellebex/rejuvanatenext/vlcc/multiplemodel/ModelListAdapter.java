/*
 * A list adapter whose rows are views that an IModelManager builds from each ItemEntity's model
 * type. Each view is then cast to BaseItemModel and given its position, its item, the whole list
 * and this adapter. The manager also supplies the view type and the view type count, so that
 * recycled rows match their model type.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ModelListAdapter extends BaseListAdapter<ItemEntity> {
    protected IModelManager iModelManager;

    public ModelListAdapter(Context context, IModelManager iModelManager) {
        super(context);
        this.iModelManager = iModelManager;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built only when nothing is recycled. Reusing a recycled view is correct
        // because getItemViewType gives each model type its own pool.
        if (convertView == null) {
            convertView = iModelManager.createModel(getContext(), getItem(position).getModelType());
        }
        // This cast needs createModel to return a BaseItemModel.
        BaseItemModel itemModel = (BaseItemModel) convertView;
        // Position, model and adapter are set on every call, because a recycled view may have
        // shown a different row before.
        itemModel.setViewPosition(position);
        itemModel.setModel(getItem(position), getList());
        itemModel.setAdapter(this);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        String modelType = getItem(position).getModelType();
        return iModelManager.getViewType(modelType);
    }

    @Override
    public int getViewTypeCount() {
        return iModelManager.getViewTypeCount();
    }
}
