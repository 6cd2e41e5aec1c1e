/*
 * Shows questions in rows that display each question's default sequence order beside its text and
 * one-based row number. Each bind colours the order badge by owner. It shows the status view only
 * for questions DBUtil reports as updated, checking the DatabaseHandler database every time. Touch
 * listeners are attached to the row and to its palm image, but each returns false, so the touch is
 * not consumed and normal view handling continues. No click listener is offered, and every call
 * reads the constructor's list by position.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;

public class QuestionsOrderAdapter extends RecyclerView.Adapter<QuestionsOrderAdapter.QuestionViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;

    // data is passed into the constructor
    private ArrayList<QuestionParcel> mDataset;

    public QuestionsOrderAdapter(Context context, ArrayList<QuestionParcel> data) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = data;
        this.mContext = context;
        System.out.println("in mDs in afg1:" + data);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public QuestionsOrderAdapter.QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored inflater; both paths use
        // questions_order_recycler_item.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.questions_order_recycler_item, parent, false);

        return new QuestionsOrderAdapter.QuestionViewHolder(v);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {

        SQLiteDatabase db=DatabaseHandler.getInstance(mContext);

        // The row number is position plus one, so the third row shows 3.
        holder.snoTV.setText("" + (position + 1));
        String questions = mDataset.get(position).getQuestion();
        String owner=mDataset.get(position).getOwner();
        String defaultSeqorder=mDataset.get(position).getDefault_sequence_order();
        System.out.println("owner:"+owner);
        System.out.println("questions-" + questions);
        // With null question text the row keeps its previous texts and backgrounds. Otherwise
        // owner must be non-null for the equalsIgnoreCase check.
        if (questions != null) {
            holder.questionTV.setText(questions);
            // The badge shows the stored default sequence order string, not the current position,
            // so it can differ from the row number.
            holder.quesDefaultOrderTV.setText(defaultSeqorder);

            // A case-insensitive AIQ owner gets the violet curve; any other owner gets the green
            // dot.
            if (owner.equalsIgnoreCase("AIQ")) {
                holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.violet_left_curve);

            } else {
                holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.green_dot);
            }

            // Non-updated questions hide the status view with GONE, so it takes no space in the
            // row.
            if(DBUtil.getInstance().isQuestionUpdated(db,mDataset.get(position).getQuestionId())){
                holder.qnsStatusTV.setVisibility(View.VISIBLE);
            }else
            {
                holder.qnsStatusTV.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind. setOnTouchListener keeps only one listener, so this
        // replaces the one set in the holder's constructor. Returning false leaves the event
        // unconsumed.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                }

                return false;
            }
        });
        // The palm image gets the same pass-through listener: all three action cases do nothing
        // and the touch falls through to the view's normal handling.
        holder.palmIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                }

                return false;
            }
        });

    }

     @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so holders are only reused for the same position.
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTV,snoTV,qnsStatusTV;
        public TextView quesDefaultOrderTV;
        ImageView palmIV;
        View rowView;

        /**
         * Views are looked up once per holder; palmIV and rowView are package-visible so
         * onBindViewHolder can reach them.
         */
        public QuestionViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            questionTV = (TextView) rowView.findViewById(R.id.questionTV);
            snoTV = (TextView) rowView.findViewById(R.id.snoTV);
            quesDefaultOrderTV=(TextView)rowView.findViewById(R.id.quesDefaultOrderTV);
            palmIV = (ImageView) rowView.findViewById(R.id.palmIV);
            qnsStatusTV=(TextView)rowView.findViewById(R.id.qnsStatusTV);


            // Pass-through touch listener; the listener set in onBindViewHolder replaces it on the
            // first bind.
            rowView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;

                    }

                    return false;
                }
            });

        }

    }
}
