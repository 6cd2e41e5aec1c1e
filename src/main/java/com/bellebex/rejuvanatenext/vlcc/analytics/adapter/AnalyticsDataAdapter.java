/*
 * Shows a numbered list of question texts in a RecyclerView and passes row clicks to an optional
 * listener. The question list and the list of question ids are read at the same position, so the
 * id list must be at least as long as the question list. For each row the database is asked who
 * owns the question, which picks the background of the number, and whether the question was
 * updated, which shows or hides a status label.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;

public class AnalyticsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mDataset, mQuestionIds;
    private LayoutInflater inflater;
    private ItemClickListener mClickListener;

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * data is passed into the constructor
     */
    public AnalyticsDataAdapter(Context context, ArrayList<String> mDataset, ArrayList<String> mQuestionIds) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mDataset = mDataset;
        this.mQuestionIds = mQuestionIds;
        System.out.println("in mDs in afg1:" + mDataset);
    }

    // inflates the cell layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.analytics_data_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SQLiteDatabase db;
        db = DatabaseHandler.getInstance(mContext);
        final ViewHolder viewholder = (ViewHolder) holder;
        // Serial numbers start at one: position 0 shows "1".
        viewholder.snoTV.setText((position + 1) + "");
        String questions = mDataset.get(position);
        // The owner is fetched with the id at the same position as the question, which keeps the
        // two lists paired.
        String owner = DBUtil.getInstance().getOwner(db, mQuestionIds.get(position));
        System.out.println("questions-" + questions);
        // When the question text is null, only the serial number is set. The text, background and
        // status label keep what the layout gave them.
        if (questions != null) {

            viewholder.questionTV.setText(questions);
            // Owner "AIQ", in any letter case, gets the violet curve. Every other owner gets the
            // green dot.
            if (owner.equalsIgnoreCase("AIQ")) {
                viewholder.snoTV.setBackgroundResource(R.drawable.violet_left_curve);
            } else {
                viewholder.snoTV.setBackgroundResource(R.drawable.green_dot);
            }
            if (DBUtil.getInstance().isQuestionUpdated(db, mQuestionIds.get(position))) {
                viewholder.qnsStatusTV.setVisibility(View.VISIBLE);
            } else {
                viewholder.qnsStatusTV.setVisibility(View.GONE);
            }

        }


    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView questionTV, snoTV, qnsStatusTV;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTV = itemView.findViewById(R.id.questionTV);
            snoTV = itemView.findViewById(R.id.snoTV);
            qnsStatusTV = itemView.findViewById(R.id.qnsStatusTV);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition gives the row's current position, which picks the question
                // handed to the listener together with that position.
                int pos = getAdapterPosition();
                String question = mDataset.get(pos);
                mClickListener.onItemClick(view, question, pos);
            }
        }

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Until a listener is set, row clicks do nothing.
        this.mClickListener = itemClickListener;
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, String question, int position);
    }



}
