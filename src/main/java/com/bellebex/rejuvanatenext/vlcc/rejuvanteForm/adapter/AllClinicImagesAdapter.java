/*
 * Shows a numbered list of clinics with their image counts in a RecyclerView, with one row for
 * each ClinicImageCountParcel in the list passed to the constructor. Each bind looks up the
 * clinic's name from its id in the local database through DBUtil. Each row's click goes to the
 * ItemClickListener set through setClickListener, together with the whole list and the row
 * position.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.pojo.ClinicImageCountParcel;

import java.util.ArrayList;

public class AllClinicImagesAdapter extends RecyclerView.Adapter<AllClinicImagesAdapter.ViewHolder> {

    /**
     * Read only when a row is clicked, so it can be set or replaced after rows exist; while it is
     * null, clicks are ignored.
     */
    private ItemClickListener mItemClickListener;
    Context ctx;
    ArrayList<ClinicImageCountParcel> item;


    public AllClinicImagesAdapter(Context ctx, ArrayList<ClinicImageCountParcel> item) {
        this.ctx = ctx;
        this.item=item;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(ctx).inflate(R.layout.activity_all_clinic_images_item,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        SQLiteDatabase db = DatabaseHandler.getInstance(ctx);
        // Positions start at zero, so the first row reads "1) " followed by the clinic name.
        final String rowPrefix=(i+1)+")";
        String clinicId=item.get(i).getClinicId();
        // This database lookup runs on every bind, including when a row that scrolled away is
        // bound again.
        String clinicName=DBUtil.getInstance().getClinicNameFromId(db,clinicId);

        String imgCount=item.get(i).getImgCount();

        viewHolder.nameTV.setText(rowPrefix+" "+clinicName);

        // imgCount is a String, so setText shows it as text; an int here would pick the
        // resource-id overload instead.
        viewHolder.countTV.setText(imgCount);




    }

    /**
     * Non-static, so onClick can reach the adapter's listener and list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTV,countTV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTV=(TextView)itemView.findViewById(R.id.nameTV);
            countTV=(TextView)itemView.findViewById(R.id.countTV);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the current position, which can be
                // RecyclerView.NO_POSITION (-1) if the row is no longer bound to an item.
                mItemClickListener.ontItemClick(v , item,getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return item == null ? 0 : item.size();
    }

    public interface ItemClickListener {
        void ontItemClick(View view,ArrayList<ClinicImageCountParcel> item,int position);

    }

}
