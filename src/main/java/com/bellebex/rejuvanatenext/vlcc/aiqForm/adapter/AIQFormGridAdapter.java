/*
 * Shows the answer options for a form question as a RecyclerView list, with one row per entry in
 * the data list and a check image on each row. The check state and an optional order id come from
 * a second list, read at the same position as the row being bound. Row taps go to the
 * ItemClickListener registered through setClickListener, which receives the whole data list, the
 * row's image view and its position.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;

import java.util.ArrayList;

public class AIQFormGridAdapter extends RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<AnswersParcel> mDataset;
    private ArrayList<AnswersParcel> selectedList;
    private ItemClickListener mClickListener;

    public void setClickListener(ItemClickListener itemClickListener){
        mClickListener = itemClickListener;
    }

    public interface ElementClickListener {
        void onElementClick(View view, ArrayList<AnswersParcel> slots, CheckBox checkBox, int adapterPosition);
    }

    public interface ItemClickListener {
        void onItemClick(View view, ArrayList<AnswersParcel> slots, ImageView checkBox, int adapterPosition);
    }

    /**
     * Holds one row's views. imgV is the image found under the checkBox id; it is what click
     * listeners receive and what onBindViewHolder toggles.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView msgTV;
        public ImageView imgV;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            msgTV = (TextView) itemView.findViewById(R.id.msgTV);
            imgV = (ImageView) itemView.findViewById(R.id.checkBox);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) if the row was removed before the click was delivered.
            if(mClickListener != null){
                mClickListener.onItemClick(view,mDataset,imgV,getAdapterPosition());
            }
        }
    }

    public AIQFormGridAdapter(Context context, ArrayList<AnswersParcel> data, ArrayList<AnswersParcel> dataSet) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = data;
        System.out.println("in mDs in afg1:" +mDataset);
        this.selectedList = dataSet;
        System.out.println("in mDs in afgsl1:" +selectedList);
    }

    @Override
    public int getItemCount() {
        // A null data list shows an empty list instead of throwing.
        return mDataset == null ? 0:mDataset.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.activity_form_recycler_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.msgTV.setText(mDataset.get(i).getQuestionOption());
        // The selection list is read at the row's own position, so when it is non-empty it must be
        // at least as long as the data list, or get throws IndexOutOfBoundsException.
        if (selectedList != null && selectedList.size() > 0) {
            String orderId =  selectedList.get(i).getOrderId();
            System.out.println("in index :"+orderId);
            if (orderId != null) {
                // orderId redirects the label: at position 0, an orderId of "2" shows the option
                // text of data row 2, while the check state still comes from selection row 0. A
                // non-numeric orderId makes parseInt throw NumberFormatException.
                int index = Integer.parseInt(orderId);
                viewHolder.msgTV.setText(mDataset.get(index).getQuestionOption());
                viewHolder.imgV.setBackgroundResource(selectedList.get(i).isIschecked() ? R.drawable.check_mark_16 : R.drawable.unchecked_16);
            } else {
                if (selectedList.get(i).isIschecked()) {
                    viewHolder.imgV.setBackgroundResource(R.drawable.check_mark_16);
                } else {
                    viewHolder.imgV.setBackgroundResource(R.drawable.unchecked_16);
                }
            }
        }
    }
}
