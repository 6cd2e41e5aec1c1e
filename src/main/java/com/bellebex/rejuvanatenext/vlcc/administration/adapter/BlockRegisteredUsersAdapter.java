/*
 * Lists users from a caller-supplied list in a RecyclerView, reusing the approval row layout for
 * each entry. onBindViewHolder copies name, mobile, email, clinic, designation and a formatted
 * registration time into a row. Each ViewHolder forwards row taps to the listener set through
 * setClickListener, passing the whole list and the tapped position.
 */
package com.bellebex.rejuvanatenext.vlcc.administration.adapter;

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

public class BlockRegisteredUsersAdapter extends RecyclerView.Adapter<BlockRegisteredUsersAdapter.ViewHolder> {
    Context ctx;
    /**
     * The caller's list itself, not a copy, so changes the caller makes appear once the adapter is
     * notified; a null list counts as zero rows.
     */
    ArrayList<ApprovalRegisteredUserspojo> item;
    /**
     * Read at tap time, so setClickListener may be called before or after rows are bound; while it
     * is null, taps are ignored.
     */
    private BlockRegisteredUsersAdapter.ItemClickListener mItemClickListener;


    public BlockRegisteredUsersAdapter(Context ctx, ArrayList<ApprovalRegisteredUserspojo> item) {
        this.ctx = ctx;
        this.item = item;

    }

    public void setClickListener(BlockRegisteredUsersAdapter.ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BlockRegisteredUsersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.activity_approval_registered_users_adapter, parent, false);
        return new BlockRegisteredUsersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BlockRegisteredUsersAdapter.ViewHolder holder, int position) {
        String name = item.get(position).getmName();
        String mobile = item.get(position).getmMobileNo();
        String email = item.get(position).getmEmail();
        String clinic = item.get(position).getmClinicName();
        String designation = item.get(position).getmDesignation();
        String dt = item.get(position).getmInsertedTime();
        // Uses the same two-step time conversion as the detail screen, so the list and the detail
        // screen show the registration time the same way.
        String DBDTFormat = Util.getDatabaseDTFormat(dt);
        holder.nameTV.setText(name);
        holder.mobileTV.setText(mobile);
        holder.emailTV.setText(email);
        holder.clinicTV.setText(clinic);
        holder.registeredTV.setText(Util.getChatDisplayDTFormat(DBDTFormat));
        holder.designationTv.setText(designation);


    }

    @Override
    public int getItemCount() {
        return item == null ? 0 : item.size();
    }

    /**
     * Inner rather than static, so it reaches the adapter's list and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView nameTV, mobileTV, emailTV, clinicTV, registeredTV, designationTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTV = itemView.findViewById(R.id.nameTV);
            mobileTV = itemView.findViewById(R.id.mobileTV);
            emailTV = itemView.findViewById(R.id.emailTV);
            clinicTV = itemView.findViewById(R.id.clinicTV);
            registeredTV = itemView.findViewById(R.id.registeredTV);
            registeredTV = itemView.findViewById(R.id.registeredTV);
            designationTv = itemView.findViewById(R.id.designationTv);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is being
                // removed or is not yet laid out, so a listener indexing items can receive -1
                // here.
                mItemClickListener.ontItemClick(view, item, getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the hosting screen to react to a row tap; items is the adapter's own list, so
     * items.get(position) is the tapped user.
     */
    public interface ItemClickListener {
        void ontItemClick(View view, ArrayList<ApprovalRegisteredUserspojo> items, int position);
    }


}
