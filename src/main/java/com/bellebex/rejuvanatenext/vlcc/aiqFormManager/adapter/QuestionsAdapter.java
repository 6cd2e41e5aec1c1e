/*
 * Shows a list of QuestionParcel items as numbered rows and reports row taps to an optional
 * listener. Each bind reads the question text, id and owner from the shared list and picks a
 * marker background for the serial number. It also asks DBUtil, using the DatabaseHandler
 * database, whether the question was updated, and styles the status view from that answer. The
 * holder looks up its three text views once and sends taps back to the adapter's listener along
 * with the item at the tapped position. The constructor keeps the caller's list reference, so
 * callers that change that list must notify the adapter.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;

public class QuestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    /**
     * Null until setClickListener is called; taps are ignored while it is null.
     */
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    private ArrayList<QuestionParcel> mDataset;

    public QuestionsAdapter(Context context, ArrayList<QuestionParcel> data) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = data;
        this.mContext = context;
        System.out.println("in mDs in afg1:" + data);
    }

    public interface ItemClickListener {
        void onItemClick(View view,QuestionParcel questionParcel, int position);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.analytics_data_recycler_item, parent, false);
        return new QuestionsAdapter.ViewHolder(v);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The database is fetched on each bind and passed to DBUtil for the per-question update
        // check.
        SQLiteDatabase db=DatabaseHandler.getInstance(mContext);

        QuestionsAdapter.ViewHolder svh = (QuestionsAdapter.ViewHolder) holder;
        // Serial numbers are one-based: position 0 shows 1.
        svh.snoTV.setText(""+ (position+1));
        String questions = mDataset.get(position).getQuestion();
        String question_id = mDataset.get(position).getQuestionId();
        String owner=mDataset.get(position).getOwner();
        System.out.println("owner:"+owner);
        System.out.println("questions-" + questions);
        // Rows with null question text keep whatever text and backgrounds the holder already had.
        // When text is present, question_id and owner must be non-null because equalsIgnoreCase is
        // called on them.
        if (questions != null) {
            svh.questionTV.setText(questions);

            // question ids 14, 15 and 16 get their own marker
            if(question_id.equalsIgnoreCase("14")||question_id.equalsIgnoreCase("15")||question_id.equalsIgnoreCase("16")){
                svh.snoTV.setBackgroundResource(R.drawable.blue_left_curve);
            }else {
                // Other questions are split by owner: a case-insensitive match on AIQ gets the
                // violet curve, and any other owner gets the green dot.
                if (owner.equalsIgnoreCase("AIQ")) {
                    svh.snoTV.setBackgroundResource(R.drawable.violet_left_curve);
                } else {
                    svh.snoTV.setBackgroundResource(R.drawable.green_dot);
                }
            }
            // The status view is made visible in both branches; only questions not reported as
            // updated also get the grey circle background.
            if(DBUtil.getInstance().isQuestionUpdated(db,mDataset.get(position).getQuestionId())){
                svh.qnsStatusTV.setVisibility(View.VISIBLE);
            }else
            {
                svh.qnsStatusTV.setVisibility(View.VISIBLE);
                svh.qnsStatusTV.setBackgroundResource(R.drawable.ash_small_circle);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position, and onCreateViewHolder runs once for each distinct position.
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView questionTV,snoTV,qnsStatusTV;


        public ViewHolder(View view) {
            super(view);

            questionTV = (TextView) view.findViewById(R.id.questionTV);
            snoTV = (TextView) view.findViewById(R.id.snoTV);
            qnsStatusTV = (TextView) view.findViewById(R.id.qnsStatusTV);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // The position is read at click time, so it reflects the holder's current place in
                // the list rather than the place it was bound at.
                int adapterpos=getAdapterPosition();
                QuestionParcel q = mDataset.get(adapterpos);
                System.out.println("Question Parcel:"+q);
                mClickListener.onItemClick(view,q, adapterpos);

            }
        }
    }


}
