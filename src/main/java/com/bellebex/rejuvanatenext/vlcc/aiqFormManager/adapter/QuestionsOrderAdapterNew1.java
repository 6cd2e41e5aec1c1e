/*
 * Backs a reorderable question list by acting as the ItemTouchHelperContract for
 * SimpleItemTouchHelperCallbackChanged. The callback forwards each drag step to onRowMoved, which
 * shifts the item through the shared list one swap at a time and then reports the move to
 * RecyclerView. Drag start and end reach onRowSelected and onRowClear, which shade the row grey
 * and then white. Binding shows the one-based row number, the stored default sequence order on an
 * owner-coloured badge, and the status view only for questions DBUtil reports as updated. Moves
 * change the list passed in, so the caller's list holds the new order.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.OnStartDragListener;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.Collections;

public class QuestionsOrderAdapterNew1 extends RecyclerView.Adapter<QuestionsOrderAdapterNew1.QuestionViewHolder>
        implements SimpleItemTouchHelperCallbackChanged.ItemTouchHelperContract {
    private LayoutInflater inflater;
    private Context mContext;

    // data is passed into the constructor
    private ArrayList<QuestionParcel> mDataset;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it null.
     */
    OnStartDragListener mDragStartListener;

    public QuestionsOrderAdapterNew1(Context context, ArrayList<QuestionParcel> data,
                                     OnStartDragListener dragListener) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = data;
        this.mContext = context;
        this.mDragStartListener = dragListener;
        System.out.println("in mDs in afg1:" + data);
    }

    public QuestionsOrderAdapterNew1(Context context, ArrayList<QuestionParcel> data) {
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
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.questions_order_recycler_item, parent, false);

        return new QuestionViewHolder(v);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {

        SQLiteDatabase db = DatabaseHandler.getInstance(mContext);

        // One-based row number: position 0 shows 1.
        holder.snoTV.setText("" + (position + 1));
        String questions = mDataset.get(position).getQuestion();
        String owner = mDataset.get(position).getOwner();
        String defaultSeqorder = mDataset.get(position).getDefault_sequence_order();
        System.out.println("owner:" + owner);
        System.out.println("questions-" + questions);
        // Rows with null question text keep their previous content. Otherwise owner must be
        // non-null for the equalsIgnoreCase check.
        if (questions != null) {
            holder.questionTV.setText(questions);
            // The badge shows the stored default sequence order, so it keeps a question's starting
            // order while the row number follows position.
            holder.quesDefaultOrderTV.setText(defaultSeqorder);

            if (owner.equalsIgnoreCase("AIQ")) {
                holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.violet_left_curve);

            } else {
                holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.green_dot);
            }

            // Non-updated questions hide the status view with GONE.
            if (DBUtil.getInstance().isQuestionUpdated(db, mDataset.get(position).getQuestionId())) {
                holder.qnsStatusTV.setVisibility(View.VISIBLE);
            } else {
                holder.qnsStatusTV.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        System.out.println("on moved....." + fromPosition + "........" + toPosition);
        // Adjacent swaps move one item while keeping the others in their relative order. For
        // [A,B,C,D], a move from 1 to 3 swaps 1↔2 then 2↔3, giving [A,C,D,B]. A move from 3 to 1
        // swaps 3↔2 then 2↔1, giving [A,D,B,C].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDataset, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDataset, i, i - 1);
            }
        }
        // Called after the list has changed, so RecyclerView moves the row to its new slot with
        // the data already in place.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(QuestionViewHolder myViewHolder) {
        // Grey marks the row being dragged; onRowClear resets it to white when the drag ends.
        myViewHolder.rowView.setBackgroundColor(Color.GRAY);

    }

    @Override
    public void onRowClear(QuestionViewHolder myViewHolder) {
        myViewHolder.rowView.setBackgroundColor(Color.WHITE);

    }

    @Override
    public int getItemViewType(int position) {
        // Position is used as view type, so a holder is only reused for the same position.
        return position;
    }

    // stores and recycles views as they are scrolled off screen
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTV, snoTV, qnsStatusTV;
        public TextView quesDefaultOrderTV;
        ImageView palmIV;
        View rowView;
        public final ImageView handleView;

        public QuestionViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            questionTV = (TextView) rowView.findViewById(R.id.questionTV);
            snoTV = (TextView) rowView.findViewById(R.id.snoTV);
            quesDefaultOrderTV = (TextView) rowView.findViewById(R.id.quesDefaultOrderTV);
            palmIV = (ImageView) rowView.findViewById(R.id.palmIV);
            qnsStatusTV = (TextView) rowView.findViewById(R.id.qnsStatusTV);
            handleView = rowView.findViewById(R.id.handle);

            // Pass-through listener: it returns false for every action, so touches still reach the
            // row's normal handling.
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
