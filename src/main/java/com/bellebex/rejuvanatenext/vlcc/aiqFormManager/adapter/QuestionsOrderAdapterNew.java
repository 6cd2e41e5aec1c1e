/*
 * Shows questions in reorder rows where the badge carries the current one-based position instead
 * of a stored order, and the serial-number view is hidden. Each bind colours the badge by question
 * id and owner. It sets the status view's background from DBUtil's per-question update check
 * against the DatabaseHandler database. When a holder is created it captures the status view's
 * layout background, so a reused holder can be put back to it. An ItemTouchHelper can be passed in
 * through setTouchHelper and is kept in a field; the constructor's list is read by position.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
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

//simple recycler adapter

public class QuestionsOrderAdapterNew extends RecyclerView.Adapter<QuestionsOrderAdapterNew.QuestionViewHolder> {
    OnStartDragListener mDragStartListener;
    private LayoutInflater inflater;
    private Context mContext;

    // data is passed into the constructor
    private ArrayList<QuestionParcel> mDataset;
    String seq_type;

    public QuestionsOrderAdapterNew(Context context, ArrayList<QuestionParcel> data, String seq_type) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = data;
        this.mContext = context;
        this.seq_type = seq_type;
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

        // The serial-number view is hidden; the number is shown in the badge instead.
        holder.snoTV.setVisibility(View.GONE);
        holder.snoTV.setText("" + (position + 1));
        String questions = mDataset.get(position).getQuestion();
        String question_id = mDataset.get(position).getQuestionId();
        String owner = mDataset.get(position).getOwner();
        mDataset.get(position).getDefault_sequence_order();
        System.out.println("owner:" + owner);
        System.out.println("questions-" + questions);
        // Rows with null question text are left as last bound. Otherwise question_id and owner
        // must be non-null for the equalsIgnoreCase checks.
        if (questions != null) {
            holder.questionTV.setText(questions);
            // The badge number follows the current position, so position 4 shows 5 and the number
            // changes as rows change place.
            String num = "" + (position + 1);
            holder.quesDefaultOrderTV.setText(num);

            // question ids 14, 15 and 16 get their own marker
            if (question_id.equalsIgnoreCase("14") || question_id.equalsIgnoreCase("15") || question_id.equalsIgnoreCase("16")) {
                holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.blue_left_curve);
            } else {
                // For ids other than 14, 15 and 16, a case-insensitive AIQ owner gets the violet
                // curve and any other owner gets the green dot.
                if (owner.equalsIgnoreCase("AIQ")) {
                    holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.violet_left_curve);
                } else {
                    holder.quesDefaultOrderTV.setBackgroundResource(R.drawable.green_dot);
                }
            }

            // The status view is always shown; updated questions get back the background captured
            // from the layout, and the others get the grey circle.
            if (DBUtil.getInstance().isQuestionUpdated(db, mDataset.get(position).getQuestionId())) {
                holder.qnsStatusTV.setVisibility(View.VISIBLE);
                // getItemViewType is not overridden here, so holders are reused across positions.
                // Restoring the saved background undoes a grey circle left by an earlier
                // non-updated row.
                holder.qnsStatusTV.setBackgroundDrawable(holder.qnsStatusDefaultBg);
            }else {
                holder.qnsStatusTV.setVisibility(View.VISIBLE);
                holder.qnsStatusTV.setBackgroundResource(R.drawable.ash_small_circle);
            }
        }

    }

    private ItemTouchHelper touchHelper;

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    // stores and recycles views as they are scrolled off screen
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTV, snoTV, qnsStatusTV;
        public TextView quesDefaultOrderTV;
        Drawable qnsStatusDefaultBg;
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
            // Captured before any bind changes it, so it holds the layout's own background.
            qnsStatusDefaultBg = qnsStatusTV.getBackground();
            // The handle view is looked up here but this class attaches no listener to it.
            handleView = rowView.findViewById(R.id.handle);

        }

        /**
         * Sets the question text directly, outside onBindViewHolder; setSNo does the same for the
         * serial number.
         */
        public void setQuestion(String question) {
            questionTV.setText(question);
        }

        public void setSNo(String sno) {
            snoTV.setText(sno);
        }


    }


}
