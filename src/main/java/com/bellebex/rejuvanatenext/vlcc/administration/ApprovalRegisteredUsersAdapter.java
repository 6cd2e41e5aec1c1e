/*
 * Binds a list of registered-user records to RecyclerView rows, one row per record. Each row shows
 * the name, mobile number, email, clinic, designation and registration time. Rows are built in
 * onCreateViewHolder and filled in onBindViewHolder from the same list. A tap on a row goes to an
 * optional listener, which gets the whole list and the tapped position.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;

import java.util.ArrayList;

class ApprovalRegisteredUsersAdapter extends RecyclerView.Adapter<ApprovalRegisteredUsersAdapter.ViewHolder>{
    /**
     * Backing list. It is passed by reference and handed as-is to the click listener; a null list
     * gives a count of zero.
     */
    ArrayList<ApprovalRegisteredUserspojo> item;
    Context ctx;

    /**
     * Set through setClickListener; while it is null, row taps do nothing.
     */
    private ApprovalRegisteredUsersAdapter.ItemClickListener mItemClickListener;


    public ApprovalRegisteredUsersAdapter(Context ctx, ArrayList<ApprovalRegisteredUserspojo> item){

        this.ctx = ctx;
        this.item = item;
    }

    public void setClickListener(ApprovalRegisteredUsersAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        /**
         * Receives the whole backing list plus the position, so the receiver has to index into the
         * list itself to get the tapped record.
         */
        void ontItemClick(View view, ArrayList<ApprovalRegisteredUserspojo> doctor_pojo, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(ctx);
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still applies its layout params.
        View itemview = layoutInflater.inflate(R.layout.activity_approval_registered_users_adapter, parent, false);

        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The inserted time passes through two conversions: Util.getDatabaseDTFormat here, then
        // Util.getChatDisplayDTFormat when it is set on the view.
        String  nameTVvalue = item.get(position).getmName(),
                mobileTVvalue = item.get(position).getmMobileNo(),
                emailTVvalue = item.get(position).getmEmail(),
                clinicTVValue = item.get(position).getmClinicName(),
                registeredTVValue = item.get(position).getmInsertedTime(),
                registeredDbTime=Util.getDatabaseDTFormat(registeredTVValue),
                designationTvvlue = item.get(position).getmDesignation();

        holder.nameTV.setText(nameTVvalue);
        holder.mobileTV.setText(mobileTVvalue);
        holder.emailTV.setText(emailTVvalue);
        holder.clinicTV.setText(clinicTVValue);
        holder.registeredTV.setText(Util.getChatDisplayDTFormat(registeredDbTime));
        holder.designationTv.setText(designationTvvlue);

    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameTV, mobileTV, emailTV, clinicTV, registeredTV,designationTv;

        public ViewHolder( @NonNull View itemView) {
            super(itemView);

            nameTV = itemView.findViewById( R.id.nameTV);
            mobileTV = itemView.findViewById( R.id.mobileTV);
            emailTV = itemView.findViewById( R.id.emailTV);
            clinicTV = itemView.findViewById( R.id.clinicTV);
            registeredTV = itemView.findViewById( R.id.registeredTV);
            designationTv = itemView.findViewById( R.id.designationTv);

            // The holder is its own click listener, so the whole row is the tap target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is the row's current position in the adapter, which can be
            // RecyclerView.NO_POSITION (-1) while the row is not bound.
            if (mItemClickListener != null) mItemClickListener.ontItemClick(view, item, getAdapterPosition());
        }


    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView lays out no rows and never calls
        // onBindViewHolder.
        if (item == null) {
            return 0;
        } else
            return item.size();
    }

}
