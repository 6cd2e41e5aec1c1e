/*
 * Shows a strip of question-number markers, each styled by its QuestionNumPojo, and reports taps
 * to an optional listener along with the tapped pojo and its position. All styling comes from the
 * data: the label, a background drawable resource and a colour string.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.QuestionNumPojo;

import java.util.ArrayList;

public class QuestionsNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Positions in this list match the markers on screen one to one.
     */
    private ArrayList<QuestionNumPojo> mDataset;
    private ItemClickListener mClickListener;

    public QuestionsNumAdapter(Context context, ArrayList<QuestionNumPojo> mDataset) {
        this.inflater = LayoutInflater.from(context);
        this.mDataset = mDataset;
        System.out.println("in mDs in afg1:" + mDataset);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView quesNoTV;

        public ViewHolder(View view) {
            super(view);

            quesNoTV = (TextView) view.findViewById(R.id.quesNoTV);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored. The NO_POSITION check skips rows that are
            // being removed or are not yet laid out.
            if (mClickListener != null) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                QuestionNumPojo questionNumPojo = mDataset.get(position);
                System.out.println("Question Parcel:" + questionNumPojo);
                mClickListener.onItemClick(view, questionNumPojo, position);
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every marker uses the same layout; the look of each one is set only in onBindViewHolder.
        View view = inflater.inflate(R.layout.question_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.quesNoTV.setText(mDataset.get(position).getQuestionID());
        // The background and text colour are set again on every bind, so a reused view never keeps
        // the previous marker's styling.
        viewHolder.quesNoTV.setBackgroundResource(mDataset.get(position).getResID());
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise, so every pojo needs a valid colour string.
        viewHolder.quesNoTV.setTextColor(Color.parseColor(mDataset.get(position).getColorID()));
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so a holder is only rebound to the position it was
        // created for.
        return position;
    }

    public interface ItemClickListener {
        void onItemClick(View view, QuestionNumPojo questionPojo, int position);
    }
}
