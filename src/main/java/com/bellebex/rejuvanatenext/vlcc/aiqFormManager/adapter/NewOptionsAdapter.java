/*
 * Shows a numbered list of answer options, each drawn as a checkbox labelled with the option text
 * next to a caption holding its option type. Rows bind straight from the AnswersParcel list given
 * to the constructor, which the adapter keeps by reference. A tap on a row's checkbox is passed,
 * together with that parcel and its current position, to the listener given to setClickListener,
 * and that listener has to be set before the first tap.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;

import java.util.ArrayList;

public class NewOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private ArrayList<AnswersParcel> mDataset;

    private LayoutInflater inflater;

    // allows clicks events to be caught
    private ItemClickListener mClickListener;
    // data is passed into the constructor
    public NewOptionsAdapter(Context context, ArrayList<AnswersParcel> mDs) {

        this.mContext=context;
        this.inflater = LayoutInflater.from(context);

        mDataset = mDs;
        System.out.println("in mDs in afg1:" + mDs);
    }

    public int getItemCount() {
        // Counts the shared list as it is now, so whoever changes that list must notify the
        // adapter afterwards.
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox optionCB;
        private TextView snoTV, optionTypeTV;

        /**
         * The ids come from the add_option_recycler_view_item layout inflated in
         * onCreateViewHolder, so each lookup returns null if the id is missing from that layout.
         */
        private void assignViews() {
            snoTV=(TextView)itemView.findViewById(R.id.snoTV);
            optionCB=(CheckBox)itemView.findViewById(R.id.optionCB);
            optionTypeTV=(TextView)itemView.findViewById(R.id.newOptionTypeTV);

        }

        public ViewHolder(View itemView) {
            super(itemView);

            assignViews();


            optionCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition gives the row's current position, so the parcel still
                    // matches when items have shifted since this row was bound.
                    int itemPosition=getAdapterPosition();
                    AnswersParcel ap = mDataset.get(itemPosition);
                    mClickListener.onItemClick(v, ap, itemPosition);

                }
            });





        }

        @Override
        public void onClick(View view) {

            if (mClickListener != null) {

                int itemPosition=getAdapterPosition();
                AnswersParcel ap = mDataset.get(itemPosition);

                mClickListener.onItemClick(view, ap, itemPosition);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.add_option_recycler_view_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder myViewHolder = (ViewHolder) holder;

        // Numbers are one-based: position 0 shows "1".
        myViewHolder.snoTV.setText(""+(position+1));

        String name = mDataset.get(position).getQuestionOption();
        String optionType = mDataset.get(position).getOption_type();

        System.out.println("option-" + name);
        System.out.println("option_type-" + optionType);

        // When the option text is null, the checkbox label, type caption and check state are all
        // left as they were for this bind.
        if (name != null) {

            myViewHolder.optionCB.setText(name);
            myViewHolder.optionTypeTV.setText(optionType);

            // a new option is always shown as checked
            myViewHolder.optionCB.setChecked(true);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder made for one position at another.
        return position;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, AnswersParcel mDataset, int position);
    }
}
