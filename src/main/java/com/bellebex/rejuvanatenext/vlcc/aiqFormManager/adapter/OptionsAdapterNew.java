/*
 * Shows the options of a single question as a numbered list of checkboxes, one per option, checked
 * when its status is ENABLED. A tap on a checkbox first checks the question's minimum number of
 * enabled options against the database. It then shows either a confirm dialog, whose Yes passes
 * the parcel to the ItemClickListener, or a notice that the minimum is reached, which redraws the
 * list to undo the tap. For options not owned by "AIQ", the edit and delete icons report to the
 * separate ElementClickListener. Both listeners must be set before the taps they serve.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.util.ArrayList;

public class OptionsAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Held by reference; status changes made by the ItemClickListener only show after the caller
     * notifies this adapter.
     */
    private ArrayList<AnswersParcel> mDataset;

    private LayoutInflater inflater;

    // allows clicks events to be caught
    private ItemClickListener mClickListener;
    private ElementClickListener elementClickListener;

    /**
     * The question whose options are listed; its id is used in the database lookup and its
     * mandatory count sets the minimum number of enabled options.
     */
    private QuestionParcel qp;
    /**
     * A single builder is reused for every dialog, so each dialog has to overwrite every button an
     * earlier dialog set on it.
     */
    AlertDialog.Builder builder;

    // data is passed into the constructor
    public OptionsAdapterNew(Context context, ArrayList<AnswersParcel> mDs, QuestionParcel qp) {

        this.mContext = context;
        this.inflater = LayoutInflater.from(context);

        mDataset = mDs;
        this.qp = qp;
        builder = new AlertDialog.Builder(mContext);

        System.out.println("in mDs in afg1:" + mDs);
    }

    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox optionCB;
        private TextView snoTV;
        private LinearLayout optionLL,lldelete;

        CardView optionCV;
        ImageView deleteBtnIV, editBtnIV;

        private void assignViews() {
            snoTV = (TextView) itemView.findViewById(R.id.snoTV);
            optionCB = (CheckBox) itemView.findViewById(R.id.optionCB);
            optionLL = (LinearLayout) itemView.findViewById(R.id.optionLL);
            optionCV = itemView.findViewById(R.id.optionCV);
            lldelete = itemView.findViewById(R.id.lldelete);
            editBtnIV = itemView.findViewById(R.id.editBtnIV);
            deleteBtnIV = itemView.findViewById(R.id.deleteBtnIV);

        }

        public ViewHolder(View itemView) {
            super(itemView);

            assignViews();


            optionCB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checkbox has already flipped its own checked state by the time this
                    // runs, so each branch below either forwards the change or redraws the list to
                    // restore the state that matches the parcel's status.
                    int itemPosition = getAdapterPosition();
                    AnswersParcel ap = mDataset.get(itemPosition);

                    SQLiteDatabase db = DatabaseHandler.getInstance(mContext);
                    // Counts the question's enabled options from the database at tap time rather
                    // than from mDataset. The count comes back as a string, and Integer.parseInt
                    // below throws if it, or the mandatory count, is not a plain integer.
                    String enabledOptionsCount = DBUtil.getInstance().getEnabledChoices(db, qp.getQuestionId());
                    System.out.println("enabledOptionsCount:" + enabledOptionsCount);
                    System.out.println("qp.getMandatoryChoices():" + qp.getMandatoryChoices());

                    // an enabled option may not be disabled once only the mandatory number remains enabled
                    Boolean isResetApply =false;
                    // Only disabling is limited. With 2 mandatory and 2 enabled, tapping an
                    // enabled option leaves isResetApply false and shows the notice. With 3
                    // enabled, the same tap passes on to the confirm dialog. Enabling a disabled
                    // option always passes.
                    if(ap.getStatus().equalsIgnoreCase("ENABLED") && Integer.parseInt(enabledOptionsCount) <= Integer.parseInt(qp.getMandatoryChoices())){


                    }else{
                        isResetApply =true;
                    }

                    if (isResetApply == true) {



                        String alertMsg = "";
                        if (ap.getStatus().equalsIgnoreCase("ENABLED")) {

                            alertMsg = "Do you want to disable the option ?";
                        } else {

                            alertMsg = "Do you want to enable the option ?";
                        }


                        // set dialog message
                        builder.setMessage(alertMsg)
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Passes the parcel and the position read at tap time; the
                                        // listener is expected to change the status and refresh
                                        // the list.
                                        mClickListener.onItemClick(v, ap, itemPosition);
                                    }

                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //  Action for 'NO' Button

                                        notifyDataSetChanged();
                                        dialog.cancel();
                                    }
                                });


                        //Creating dialog box
                        AlertDialog alert = builder.create();

                        //Setting the title manually
                        alert.setTitle("Alert");
                        alert.show();
                    }else {

                        // Redrawing rebinds from the unchanged status, so the checkbox the user
                        // just unchecked is shown checked again.
                        notifyDataSetChanged();

                        // set dialog message
                        builder.setMessage(qp.getMandatoryChoices() + " options are mandatory...")
                                .setCancelable(false)
                                .setNegativeButton(null, null)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });


                        //Creating dialog box
                        AlertDialog alert = builder.create();

                        //Setting the title manually
                        alert.setTitle("Alert");
                        alert.show();

                    }




                }
            });

        }

        @Override
        public void onClick(View view) {
            // clicks are handled by the option checkbox listener
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The ids looked up in assignViews come from activity_option_recycler_view_item_new.
        View view = inflater.inflate(R.layout.activity_option_recycler_view_item_new, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {

        final ViewHolder myViewHolder = (ViewHolder) holder;

        // One-based numbering: position 0 shows "1".
        myViewHolder.snoTV.setText("" + (pos + 1));

        String name = mDataset.get(pos).getQuestionOption();
        String status = mDataset.get(pos).getStatus();
        String ownerType = mDataset.get(pos).getOwner();

        System.out.println("option-" + name);

        if (name != null) {

            // An empty name or a name of a single space hides the whole card, which leaves a
            // gap-free list without removing the item from mDataset.
            if (!name.isEmpty() && !name.equalsIgnoreCase(" ")) {
                System.out.println("In Not Empty");
                myViewHolder.optionCV.setVisibility(View.VISIBLE);
            } else {

                System.out.println("In Empty");
                myViewHolder.optionCV.setVisibility(View.GONE);

            }

            myViewHolder.optionCB.setText(name);

            // Any status other than "ENABLED", in any case, shows the option unchecked. A null
            // status with a non-null name throws here.
            if (status.equalsIgnoreCase("ENABLED")) {

                myViewHolder.optionCB.setChecked(true);

            } else {

                myViewHolder.optionCB.setChecked(false);
                myViewHolder.snoTV.setBackgroundResource(R.drawable.orange_left_curve);

            }
        }

        // Runs for every row, after the status block, so the owner decides the final badge
        // background. Options owned by "AIQ" (any case) also hide the lldelete container; all
        // other owners show it. A null owner throws here.
        if(ownerType.equalsIgnoreCase("AIQ")){

            myViewHolder.snoTV.setBackgroundResource(R.drawable.violet_left_curve);
            myViewHolder.lldelete.setVisibility(View.GONE);

        }else{
            myViewHolder.snoTV.setBackgroundResource(R.drawable.green_dot);
            myViewHolder.lldelete.setVisibility(View.VISIBLE);

        }

        //Handling Delete Button Click
        myViewHolder.deleteBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnswersParcel ap = mDataset.get(pos);
                elementClickListener.onElentClick(v, pos ,ap,qp);
            }
        });

        //Handling Edit button click
        myViewHolder.editBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswersParcel ap = mDataset.get(pos);
                // Edit sends the same arguments as delete, so the ElementClickListener tells the
                // two apart by the view it receives.
                elementClickListener.onElentClick(v, pos ,ap,qp);

            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so each row keeps a dedicated holder and never
        // shows another position's leftover state.
        return position;
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setElementClickListener(ElementClickListener Click){
        this.elementClickListener=Click;
    }

    public interface ItemClickListener {
        void onItemClick(View view, AnswersParcel mDataset, int position);
    }

    /**
     * Receives taps on the edit and delete icons with the clicked view, position, option parcel
     * and owning question.
     */
    public interface ElementClickListener{

        void onElentClick(View view, int pos, AnswersParcel ap,QuestionParcel qp);

    }
}
