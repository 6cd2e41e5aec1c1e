/*
 * Shows a question's options as a grid. Each cell has a checkbox labelled with the option text and
 * a picture with before, after and description texts, found by the option's orderId in the map
 * returned by DBUtil.generatenewQuestionchoice. Ticking a checkbox writes its state into that
 * option's AnswersParcel, and the cells do not affect one another. Tapping a picture passes the
 * whole list, the lookup map and the position to the registered setElementClickListener. Callers
 * read the answers back through getTextAreaValue or getSelectedAnswerParcels, which both use the
 * same list the checkboxes edit.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VlccformQuestionAdapter1 extends RecyclerView.Adapter<VlccformQuestionAdapter1.ViewHolder> {

    /**
     * question_id is the question these options belong to. It is compared in getTextAreaValue and
     * passed to the database type lookup.
     */
    String question_id;

    private ArrayList<AnswersParcel> mDataset;

    /**
     * The map is replaced on every bind, and a picture tap passes whatever it holds at the moment
     * of the tap.
     */
    HashMap<String, VLCCFormQuestionpojo> map;

    public List<VLCCFormQuestionpojo> albumList;
    VLCCFormQuestionpojo pojo;

    Context mContext;

    /**
     * A listener must be set through setElementClickListener before any picture is tapped, because
     * the tap handler calls it directly.
     */
    private setElementClickListener ElementClickListener;

    String[] treatmetPlace, description;
    String value, befor[], after[];
    int beforeimage1[], afterimage1[];

    public VlccformQuestionAdapter1(Context mContext, ArrayList<AnswersParcel> mDataset, String question_id) {
        this.mContext = mContext;
        this.map = map;
        this.albumList = albumList;
        this.mDataset = mDataset;
        this.question_id = question_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView beforeTV, afterTV, treatmetPlaceTV, textTV;
        CheckBox check;
        ImageView beforeIV, afterIV;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            beforeTV = (TextView) itemView.findViewById(R.id.beforeTV);
            afterTV = (TextView) itemView.findViewById(R.id.afterTV);
            textTV = (TextView) itemView.findViewById(R.id.textTV);
            check = (CheckBox) itemView.findViewById(R.id.check);
            beforeIV = (ImageView) itemView.findViewById(R.id.beforeIV);
        }
    }

    public void setElementClickListener(setElementClickListener clickListener) {
        ElementClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.vlcc_question_grid_items_adapter, viewGroup, false);

        return new ViewHolder(view);

    }

    /**
     * Returns the TA and STA parcels whose option text is non-null and non-empty, only when the
     * given id matches question_id ignoring case; otherwise it returns an empty list.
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
     * Returns the full backing list, unticked options included, so callers must filter on
     * isIschecked themselves.
     */
    public ArrayList<AnswersParcel> getSelectedAnswerParcels() {
        return mDataset;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        map = new HashMap<>();

        System.out.println("coming..");

        final String orderId = mDataset.get(position).getOrderId();

        SQLiteDatabase sql = DatabaseHandler.getInstance(mContext);
        DBUtil.getInstance().getQuestionType(sql, question_id);

        map = DBUtil.getInstance().generatenewQuestionchoice();

        // An order id without a picture of its own (any but "0" to "9") shows the no-image one.
        VLCCFormQuestionpojo pojo = map.get(orderId);
        if (pojo == null) pojo = new VLCCFormQuestionpojo("", "", R.drawable.no_image, "");

        System.out.println("pojoo..." + pojo);

        viewHolder.afterTV.setText(pojo.getAfter());
        viewHolder.beforeTV.setText(pojo.getBefore());
        viewHolder.textTV.setText(pojo.getDescrption());
        viewHolder.beforeIV.setImageResource(pojo.getBeforeImage());

        viewHolder.check.setText(mDataset.get(position).getQuestionOption());

        // The checkbox is set from the parcel on every bind, so a reused cell shows its own
        // parcel's flag.
        if (mDataset.get(position).isIschecked()) {
            System.out.println("checked..");
            viewHolder.check.setChecked(true);
        } else {
            System.out.println("checkednot..");
            viewHolder.check.setChecked(false);
        }

        // The handler keeps this bind's position and copies the checkbox state into that parcel
        // only. No other cell is cleared, whatever type the database reports for the question.
        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                System.out.println("coming..");

                AnswersParcel qp = mDataset.get(position);

                System.out.println("qp.getOption_type():" + qp.getOption_type());

                SQLiteDatabase sql = DatabaseHandler.getInstance(mContext);
                String question_type = DBUtil.getInstance().getQuestionType(sql, question_id);
                System.out.println("question_type:" + question_type);

                if(viewHolder.check.isChecked()){
                    mDataset.get(position).setIschecked(true);
                }else{
                    mDataset.get(position).setIschecked(false);
                }
            }
        });

        System.out.println("map.." + map);

        // A picture tap passes the shared list, the map as it stands at that moment, and this
        // cell's position, so the listener can look up the same orderId entry.
        viewHolder.beforeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElementClickListener.onelementClick(v, mDataset, map, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Unticks every parcel without notifying the grid, so the caller must refresh it for the
     * checkboxes to change on screen.
     */
    public void clearAllSelections() {
        for (int i = 0; i < mDataset.size(); i++) {
            mDataset.get(i).setIschecked(false);
        }
    }

    public interface setElementClickListener {
        void onelementClick(View view, ArrayList<AnswersParcel> mdataset, HashMap<String, VLCCFormQuestionpojo> map, int position);
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position is its own view type, so a holder is only rebound to the position it was
        // created for.
        return position;
    }
}
