/*
 * RecyclerView adapter that lists Form records, one row each with patient name, gender, birth
 * date, phone, email and applied date. Pages of data are appended with addItems, and removeItems
 * clears the list. Row taps go through ViewHolder.onClick to the ItemClickListener, which receives
 * the whole item list and the tapped position.
 */
package com.bellebex.rejuvanatenext.vlcc.PaginationLayout.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;

import java.util.ArrayList;
import java.util.List;

public class PaginationAdapter extends RecyclerView.Adapter<PaginationAdapter.ViewHolder>
{
    private static final int DATA_LAYOUT = R.layout.item_layout_v1_1;
    private List<Form> items;
    private ItemClickListener mClickListener;


    public void setClickListener(ItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * Starts with an empty list so getItemCount and addItems work before any data arrives.
     */
    public PaginationAdapter(ItemClickListener mClickListener)
    {
        this.items = new ArrayList<>();
        this.mClickListener = mClickListener;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(DATA_LAYOUT, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Form form = items.get(position);
        // A null entry sets nothing, so a recycled row keeps whatever text it showed for its
        // previous item.
        if (form != null) {

            holder.patientNameTV.setText(form.getPatientName());
            holder.genderTV.setText(form.getGender());
            // The null check runs first so length() and equalsIgnoreCase are never called on null;
            // "0000-00-00" is treated as no date.
            if( (form.getDateOfBirth()==null)||(form.getDateOfBirth().length()==0)||(form.getDateOfBirth().equalsIgnoreCase("0000-00-00")) ){
                holder.dobTV.setText(""); // a missing or zero date shows as blank
            }else{
                holder.dobTV.setText(Util.getChatDisplyDateFormat(form.getDateOfBirth()));
            }
            holder.phoneTV.setText(form.getMobileNo());
            String appledTV = form.getAppliedDate();
            System.out.println("appledTV: "+appledTV);
            holder.appliedDtTV.setText(Util.getChatDisplyDateFormat(appledTV));

            // Setting "" explicitly clears any email left in a recycled row from an earlier item.
            if((form.getEmail()!=null)&&(form.getEmail().length()>0)){
                holder.emailTV.setText(form.getEmail());
            }else{
                holder.emailTV.setText("");
            }





        }

    }

    @Override
    public int getItemCount() {
        if ( items != null ) {
            return items.size();
        }
        return 0;
    }

    /**
     * Appends after existing rows and redraws the whole list. A null argument makes
     * ArrayList.addAll throw NullPointerException.
     */
    public void addItems(List<Form> myItems) {
        items.addAll(myItems);
        notifyDataSetChanged();
    }

    public void removeItems() {
        // The size is taken before the loop because each remove(0) shrinks the list. With 3 items
        // it removes index 0 three times, then reports range (0, 3). An empty list sends no
        // notification.
        int numOfItems = items.size();
        if ( numOfItems > 0 ) {
            for(int i=0; i<numOfItems; i++) {
                System.out.println("removed - "+i);
                items.remove(0);
            }
            notifyItemRangeRemoved(0, numOfItems);
        }

    }


    /**
     * Looks up the six TextViews once per inflated row and makes the whole row its own click
     * target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView patientNameTV;
        private TextView genderTV;
        private TextView dobTV;
        private TextView phoneTV;
        private TextView emailTV;
        private TextView appliedDtTV;
        public ViewHolder(View itemView) {
            super(itemView);
            patientNameTV=(TextView)itemView.findViewById(R.id.patientNameTV);
            genderTV=(TextView)itemView.findViewById(R.id.genderTV);
            dobTV=(TextView)itemView.findViewById(R.id.dobTV);
            phoneTV=(TextView)itemView.findViewById(R.id.phoneTV);
            emailTV=(TextView)itemView.findViewById(R.id.emailTV);
            appliedDtTV=(TextView)itemView.findViewById(R.id.appliedDtTV);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed. Listeners receive the adapter's own list reference, so any change they make
            // to it changes the adapter's data.
            if (mClickListener != null) mClickListener.onItemClick(view, items, getAdapterPosition());
        }


    }


    // allows clicks events to be caught
    public interface ItemClickListener {
        /**
         * Implemented by the host to react to a tapped row, with the list and position used to
         * find its Form.
         */
        void onItemClick(View view, List<Form> mTxnList, int position);
    }

}
