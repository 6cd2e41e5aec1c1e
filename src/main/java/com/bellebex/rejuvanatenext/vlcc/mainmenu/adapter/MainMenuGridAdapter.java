package com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The module grid of the old main menu, which reports a tapped module by its position.
 */
public abstract class MainMenuGridAdapter extends RecyclerView.Adapter<MainMenuGridAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
