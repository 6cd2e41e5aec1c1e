/*
 * Adapts a list of MenuItemBean tiles to a RecyclerView, inflating main_menu_item for each row and
 * filling in its title and picture by position. Each ViewHolder listens for clicks on its whole
 * row. It forwards each click to the single ItemClickListener, if one is set, with the tapped view
 * and its current adapter position.
 */
package com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.bean.MenuItemBean;

import java.util.List;

/**
 * The tiles of a grid menu; a tap is handed to the ItemClickListener with the tile's position.
 */
public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<MenuItemBean> items;
    private ItemClickListener clickListener;

    public MainMenuAdapter(Context context, List<MenuItemBean> items) {
        this.context = context;
        // Keeps the caller's list, so the position reported on a tap indexes the same list the
        // caller built.
        this.items = items;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuItemBean item = items.get(position);
        holder.titleTV.setText(item.getName());
        holder.thumbnailIV.setImageResource(item.getThumbnail());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so its click handler can reach the adapter's clickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleTV;
        ImageView thumbnailIV;

        ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.titleTV);
            thumbnailIV = (ImageView) itemView.findViewById(R.id.thumbnailIV);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the tap happens, not stored at bind time, so it still
            // matches after items move.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
