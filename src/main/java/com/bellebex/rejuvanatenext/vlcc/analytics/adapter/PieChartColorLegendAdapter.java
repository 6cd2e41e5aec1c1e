/*
 * Binds a list of color legend entries to rows, each showing a color swatch and its option label
 * with a count.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.ColorLegendPojo;

import java.util.ArrayList;

public class PieChartColorLegendAdapter extends RecyclerView.Adapter<PieChartColorLegendAdapter.MyViewHolder > {

    private Context mContext;
    private ArrayList<ColorLegendPojo> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView colorTV,optionTV;


        public MyViewHolder(View view) {
            super(view);
            colorTV = (TextView) view.findViewById(R.id.colorTV);
            optionTV = (TextView) view.findViewById(R.id.optionTV);

        }
    }


    public PieChartColorLegendAdapter(Context mContext, ArrayList<ColorLegendPojo> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.piechart_color_legend_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ColorLegendPojo colorLegendPojo=albumList.get(position);
        // The swatch is the text view's background color, so getColor must return a color value
        // and not a resource id.
        holder.colorTV.setBackgroundColor(colorLegendPojo.getColor());
        // Option and count are joined with parentheses and no space. For example, option "Yes"
        // with count 3 shows "Yes(3)".
        holder.optionTV.setText(colorLegendPojo.getOption()+"("+colorLegendPojo.getCount()+")");
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        // Only hands off to the default recycling. Nothing in the row is cleared here.
        super.onViewRecycled(holder);
    }
}
