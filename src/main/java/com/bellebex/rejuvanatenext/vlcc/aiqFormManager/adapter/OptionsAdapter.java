/*
 * Shows a numbered list of answer options, each with its text, its status, and a button offering
 * the opposite status. Rows bind from the AnswersParcel list passed to the constructor, which the
 * adapter keeps by reference. A press on a row's button hands that row's parcel and current
 * position to the listener given to setClickListener. That listener decides what the press does,
 * and the list must then be updated and the adapter notified for the row to change.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private ArrayList<AnswersParcel> mDataset;

    private LayoutInflater inflater;

    // allows clicks events to be caught
    private ItemClickListener mClickListener;
    // data is passed into the constructor
    public OptionsAdapter(Context context, ArrayList<AnswersParcel> mDs) {

        this.mContext=context;
        this.inflater = LayoutInflater.from(context);

        mDataset = mDs;
        System.out.println("in mDs in afg1:" + mDs);
    }

    public int getItemCount() {
        // Counts the shared list as it is now, so the caller must notify the adapter after adding
        // or removing options.
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView snoTV, optionTV, optionStatusTV;
        private Button optionStatusB;

        /**
         * The ids come from activity_option_recycler_view_item, inflated in onCreateViewHolder.
         */
        private void assignViews() {
            snoTV=(TextView)itemView.findViewById(R.id.snoTV);
            optionTV=(TextView)itemView.findViewById(R.id.optionTV);
            optionStatusTV=(TextView)itemView.findViewById(R.id.optionStatusTV);
            optionStatusB=(Button)itemView.findViewById(R.id.optionStatusB);

        }

        public ViewHolder(View itemView) {
            super(itemView);

            assignViews();


            optionStatusB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the position at press time rather than at bind time, so the parcel
                    // matches the row the user actually sees.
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


        View view = inflater.inflate(R.layout.activity_option_recycler_view_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder myViewHolder = (ViewHolder) holder;

        // One-based numbering: position 0 shows "1".
        myViewHolder.snoTV.setText(""+(position+1));

        String name = mDataset.get(position).getQuestionOption();
        String status = mDataset.get(position).getStatus();

        System.out.println("option-" + name);

        // Rows with a null option text are left without text, status or button label for this
        // bind.
        if (name != null) {


            myViewHolder.optionTV.setText(name);
            myViewHolder.optionStatusTV.setText(status);

            // Only the text "ENABLED", in any case, counts as enabled; any other non-null status
            // takes the red branch. A null status alongside a non-null option text throws here.
            if(status.equalsIgnoreCase("ENABLED")){
                myViewHolder.optionStatusTV.setTextColor(Color.rgb(32, 150, 32));

                // The button offers the opposite action, so an enabled option shows DISABLE and a
                // disabled one shows ENABLE.
                myViewHolder.optionStatusB.setText("DISABLE");
            }else{
                myViewHolder.optionStatusTV.setTextColor(Color.RED);

                myViewHolder.optionStatusB.setText("ENABLE");
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so holders are never shared between positions.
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
