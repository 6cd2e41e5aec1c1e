/*
 * Lists answers for display only. Each row shows the answer text, a serial number starting at 1,
 * and a picture with before, after and description texts looked up by the answer's orderId.
 * Tapping the picture opens a full-screen dialog in which the same drawable can be zoomed. The
 * lookup map is fetched again from DBUtil on every bind and kept in the map field.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.PhotoView;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class VLccFormQuestionsSubAdapter extends RecyclerView.Adapter<VLccFormQuestionsSubAdapter.ViewHolder> {

    private ArrayList<AnswersParcel> mDataset;

    Context mcontext;

    /**
     * Holds only the lookup from the most recent bind; its entries are keyed by orderId.
     */
    HashMap<String, VLCCFormQuestionpojo> map;

    public VLccFormQuestionsSubAdapter(Context context, ArrayList<AnswersParcel> mDataset) {
        mcontext = context;
        this.mDataset = mDataset;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView beforeTV, afterTV, newansTV, textTV, snoTV, treatmetPlaceTV;

        ImageView newtreatmentImageIV;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            newansTV = (TextView) itemView.findViewById(R.id.newansTV);
            newtreatmentImageIV = (ImageView) itemView.findViewById(R.id.newtreatmentImageIV);
            beforeTV = (TextView) itemView.findViewById(R.id.beforeTV);
            afterTV = (TextView) itemView.findViewById(R.id.afterTV);
            textTV = (TextView) itemView.findViewById(R.id.textTV);
            snoTV = (TextView) itemView.findViewById(R.id.snoTV);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.vlcc_new_question_grid_items_adapter, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        System.out.println("coming on viewholder..");

        map = new HashMap<>();

        final String orderId = mDataset.get(position).getOrderId();

        // The lookup used for this row is whatever generatenewQuestionchoice returns at bind time,
        // which replaces the map created just above.
        map = DBUtil.getInstance().generatenewQuestionchoice();

        // An order id without a picture of its own (any but "0" to "9") shows the no-image one.
        final VLCCFormQuestionpojo pojo = map.containsKey(orderId) ? map.get(orderId)
                : new VLCCFormQuestionpojo("", "", R.drawable.no_image, "");

        System.out.println("pojoo..." + pojo);

        viewHolder.newansTV.setText(mDataset.get(position).getQuestionOption());

        viewHolder.newtreatmentImageIV.setImageResource(pojo.getBeforeImage());

        viewHolder.beforeTV.setText(pojo.getBefore());
        viewHolder.afterTV.setText(pojo.getAfter());
        viewHolder.textTV.setText(pojo.getDescrption());
        // The position starts at 0, so the first row reads "1". Joining with "" passes text to
        // setText rather than an int, which setText would treat as a resource id.
        viewHolder.snoTV.setText((position + 1) + "");

        // The listener keeps this row's pojo, so the dialog opens the same drawable the row shows.
        viewHolder.newtreatmentImageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBodyImageZoomingDialog(pojo.getBeforeImage());
            }
        });

    }

    @Override
    public int getItemCount() {

        System.out.println("size" + mDataset.size());

        // A null list counts as empty, so no rows are created.
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Builds a new dialog on each tap, showing the given drawable resource in a zoomable
     * PhotoView; the close icon dismisses it.
     */
    private void showBodyImageZoomingDialog(int resID) {

        final Dialog dialog = new Dialog(mcontext, R.style.Theme_MyTheme);

        // The view is inflated without a parent because the dialog supplies its own window as the
        // container.
        View v = LayoutInflater.from(mcontext).inflate(R.layout.activity_vlcc_question_zooming, null);
        System.out.println("cominginside..");
        final PhotoView photoView = (PhotoView) v.findViewById(R.id.photo_view);
        ImageView cancelBTN = (ImageView) v.findViewById(R.id.cancellBTN);
        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        photoView.setImageResource(resID);

        // requestWindowFeature must be called before setContentView, because Android refuses
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.show();
    }

}
