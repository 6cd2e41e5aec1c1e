/*
 * Shows the answer options of one form question as a list in which each row is a checkbox, a
 * free-text box, or a checkbox that reveals a text box, chosen by the option type code "CB", "TA"
 * or "STA". The adapter edits the AnswersParcel objects it was given in place: checkbox taps set
 * their checked flag, and typing rewrites their option text, owner, status and type. Whether a tap
 * clears the other rows is decided on each tap by reading the question's type from the database
 * through question_id. Callers read the results back with getTextAreaValue or
 * getSelectedAnswerParcels, and both look at that same list.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.customViews.MultiLineNoteEditText;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;

public class FormQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The list is shared with the caller and changed by the binding callbacks; its order fixes the
     * row positions.
     */
    private ArrayList<AnswersParcel> mDataset;

    private ItemClickListener mClickListener;

    /**
     * question_id is the question these rows belong to. It keys the database lookup of single
     * versus multiple choice and the match check in getTextAreaValue.
     */
    String fromDate = "", question_id;

    Context mContext;

    public FormQuestionAdapter(Context context, ArrayList<AnswersParcel> mDataset, String question_id) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDataset = mDataset;
        this.question_id = question_id;
    }

    /**
     * Holds one row's widgets. The whole row is clickable and reports the row's parcel to the
     * ItemClickListener, if one is set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox optionCB;
        private MultiLineNoteEditText optionET;
        /**
         * The watcher currently attached to optionET is kept so that the next bind can detach it
         * before attaching a new one.
         */
        private TextWatcher optionWatcher;

        private TextView optionDP;
        TextView beforeTV, afterTV, treatmetPlaceTV, textTV;
        CheckBox check;
        LinearLayout leftLayout, rightLayout;
        ImageView beforeIV, afterIV;

        public ViewHolder(View itemView) {
            super(itemView);

            assignViews();
            itemView.setOnClickListener(this);
        }

        private void assignViews() {
            optionCB = (CheckBox) itemView.findViewById(R.id.optionCB);
            optionET = (MultiLineNoteEditText) itemView.findViewById(R.id.optionET);
            optionDP = (TextView) itemView.findViewById(R.id.optionDP);

            beforeTV = (TextView) itemView.findViewById(R.id.beforeTV);
            afterTV = (TextView) itemView.findViewById(R.id.afterTV);
            textTV = (TextView) itemView.findViewById(R.id.textTV);

            check = (CheckBox) itemView.findViewById(R.id.check);

            beforeIV = (ImageView) itemView.findViewById(R.id.beforeIV);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or a data
                // change is not yet laid out, so there is no parcel to report.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                AnswersParcel answerParcel = mDataset.get(position);
                System.out.println("Question Parcel:" + answerParcel);
                mClickListener.onItemClick(view, answerParcel, position);
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout; the option types differ only in which views the bind
        // makes visible.
        View view = inflater.inflate(R.layout.aiq_question_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position1) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // The old watcher must be detached first. Otherwise the setText calls below would fire it
        // and write into the parcel it was bound to, and watchers would pile up on the same
        // editor.
        if (viewHolder.optionWatcher != null) {
            viewHolder.optionET.removeTextChangedListener(viewHolder.optionWatcher);
        }

        // alternate row background colours
        if (position1 % 2 == 0) {
            viewHolder.itemView.setBackgroundColor(0xFFAAAAAA);
        } else {
            viewHolder.itemView.setBackgroundColor(0x00FFFFFF);
        }

        // The checkbox label is set for every type, including TA, where the checkbox is then
        // hidden.
        viewHolder.optionCB.setText(mDataset.get(position1).getQuestionOption());

        final String optionType = mDataset.get(position1).getOption_type();

        System.out.println("optionType:" + optionType);

        // In a TA row the editor shows the stored option text, which afterTextChanged replaces
        // with whatever is typed, so it shows the last entry. A type other than these three leaves
        // the visibilities as they were.
        if (optionType.equalsIgnoreCase("TA")) {
            viewHolder.optionET.setVisibility(View.VISIBLE);
            viewHolder.optionET.setText(mDataset.get(position1).getQuestionOption());
            viewHolder.optionET.requestFocus();
            viewHolder.optionCB.setVisibility(View.GONE);
        } else if (optionType.equalsIgnoreCase("CB")) {
            viewHolder.optionET.setVisibility(View.GONE);
            viewHolder.optionCB.setVisibility(View.VISIBLE);
            if (mDataset.get(position1).isIschecked()) {
                viewHolder.optionCB.setChecked(true);
                System.out.println("checked..");
            } else {
                viewHolder.optionCB.setChecked(false);
                System.out.println("checkedout..");
            }
        } else if (optionType.equalsIgnoreCase("STA")) {
            viewHolder.optionCB.setVisibility(View.VISIBLE);
            // The STA editor is emptied while no watcher is attached, so the parcel is not
            // touched. The editor shows only while the checkbox is ticked.
            viewHolder.optionET.setText("");
            if (mDataset.get(position1).isIschecked()) {
                viewHolder.optionCB.setChecked(true);
                viewHolder.optionET.setVisibility(View.VISIBLE);
            } else {
                viewHolder.optionCB.setChecked(false);
                viewHolder.optionET.setVisibility(View.GONE);
            }
        }

        // The handler keeps position1 from this bind, so it acts on the parcel that was at that
        // position when the row was bound.
        viewHolder.optionCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswersParcel qp = mDataset.get(position1);

                System.out.println("qp.getOption_type():" + qp.getOption_type());

                // For an STA row the tap only shows or hides the editor; the parcel is marked
                // checked when text is typed, not here.
                if (qp.getOption_type().equalsIgnoreCase("STA")) {

                    if (viewHolder.optionCB.isChecked()) {
                        System.out.println("is checked...");
                        viewHolder.optionET.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("is not checked...");
                        viewHolder.optionET.setVisibility(View.GONE);
                    }

                } else {

                    // The question type is read from the database again on every tap.
                    SQLiteDatabase sql = DatabaseHandler.getInstance(mContext);
                    String question_type = DBUtil.getInstance().getQuestionType(sql, question_id);
                    System.out.println("question_type:" + question_type);

                    // For single choice, every parcel is unticked, this one is ticked, and
                    // notifyDataSetChanged redraws all rows so the old tick clears on screen. For
                    // example, with option 2 ticked, tapping option 4 leaves only option 4 ticked.
                    if (question_type.equalsIgnoreCase("single_choice")) {
                        System.out.println("comingsingle_choice..");

                        clearAllSelections();

                        mDataset.get(position1).setIschecked(true);

                        notifyDataSetChanged();

                    } else if (question_type.equalsIgnoreCase("multiple_choice")) {

                        // For multiple choice, the checkbox state is copied into this parcel and
                        // the other rows are left alone. Any other question type leaves the parcel
                        // unchanged.
                        System.out.println("comingmultiple_choice..");

                        if (viewHolder.optionCB.isChecked()) {
                            mDataset.get(position1).setIschecked(true);
                        } else {
                            mDataset.get(position1).setIschecked(false);
                        }
                    }
                }
            }
        });

        // A new watcher is made on every bind so that it writes to the parcel of this position.
        viewHolder.optionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit marks the parcel as answered: owner "AIQ", status "ENABLED", checked,
                // and the typed text replaces the option text. For example, typing "back pain" in
                // a TA row leaves orderId "0", type "TA", checked true and option text "back
                // pain".
                mDataset.get(position1).setOwner("AIQ");
                mDataset.get(position1).setStatus("ENABLED");

                // A typed "other" (STA) answer keeps its option's id; free text (TA) is option 0.
                if (optionType.equalsIgnoreCase("STA")) {
                    mDataset.get(position1).setOption_type("STA");
                } else {
                    mDataset.get(position1).setOrderId("0");
                    mDataset.get(position1).setOption_type("TA");
                }

                mDataset.get(position1).setIschecked(true);
                mDataset.get(position1).setQuestionOption(s.toString());
            }
        };
        // The watcher is attached only after all the setText calls above, so binding does not
        // trigger any writes.
        viewHolder.optionET.addTextChangedListener(viewHolder.optionWatcher);

    }

    /**
     * Unticks every parcel without notifying the list, so the caller must refresh it for the
     * checkboxes to change on screen.
     */
    public void clearAllSelections() {
        for (int i = 0; i < mDataset.size(); i++) {
            mDataset.get(i).setIschecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public interface ItemClickListener {
        void onItemClick(View view, AnswersParcel answers, int position);
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position is its own view type, so RecyclerView rebinds a holder only to the
        // position whose view type it was created with.
        return position;
    }

    /**
     * Returns the TA and STA parcels whose option text is non-null and non-empty, but only when
     * the given id matches this adapter's question, ignoring case. A different id, or no such
     * rows, gives an empty list.
     */
    public ArrayList<AnswersParcel> getTextAreaValue(String question_id) {

        ArrayList<AnswersParcel> ansPList = new ArrayList<>();

        if (question_id.equalsIgnoreCase(this.question_id)) {

            for (int i = 0; i < mDataset.size(); i++) {

                if (mDataset.get(i).getOption_type().equalsIgnoreCase("TA") || mDataset.get(i).getOption_type().equalsIgnoreCase("STA")) {

                    if (mDataset.get(i).getQuestionOption() != null) {

                        if (mDataset.get(i).getQuestionOption().length() > 0) {
                            ansPList.add(mDataset.get(i));
                        }
                    }
                }
            }
        }
        return ansPList;
    }

    /**
     * Returns the adapter's own backing list with every option, ticked or not, so callers must
     * filter on isIschecked, and any change they make is seen by the adapter.
     */
    public ArrayList<AnswersParcel> getSelectedAnswerParcels() {
        return mDataset;
    }
}
