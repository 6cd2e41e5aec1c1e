/*
 * Fills a list with a colour legend: each entry of the colour array becomes one row whose icon and
 * caption are picked by matching the colour name. Rows are recycled through the ViewHolder stored
 * in each view's tag, so the child views are looked up only when a row view is first inflated.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;

public class ColorDesListAdapter extends BaseAdapter {

    private Context context;
    String[] color;

    public ColorDesListAdapter(final Context context, final String[] color) {
        this.context = context;
        this.color = color;
    }

    @Override
    public int getCount() {
        // One row per array entry, so an empty array shows no rows.
        return color.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the colour string at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh view is inflated and its ViewHolder attached as the tag; a recycled view already
        // carries its holder from that earlier step.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.color_des_item, null);

            holder.desTV = (TextView) convertView.findViewById(R.id.colorDesTV);
            holder.colorIV = (ImageView) convertView.findViewById(R.id.color_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Names are compared ignoring case, so "Blue" and "BLUE" both take this branch. A name
        // that matches none of the five branches sets nothing, and a recycled row then keeps the
        // caption and icon it last showed.
        if (color[position].equalsIgnoreCase("blue")) {
            holder.desTV.setText(Html.fromHtml("Preferable Questions"));
            holder.colorIV.setImageResource(R.drawable.blue);
        } else if (color[position].equalsIgnoreCase("violet")) {
            holder.desTV.setText(Html.fromHtml("VLCC Questions"));
            holder.colorIV.setImageResource(R.drawable.violet);
        } else if (color[position].equalsIgnoreCase("green")) {
            holder.desTV.setText(Html.fromHtml("Clinic Questions"));
            holder.colorIV.setImageResource(R.drawable.green);
        }else if (color[position].equalsIgnoreCase("red")) {
            holder.desTV.setText(Html.fromHtml("Disabled Questions"));
            holder.colorIV.setImageResource(R.drawable.red);
        }
        else if (color[position].equalsIgnoreCase("ash")) {
            holder.desTV.setText(Html.fromHtml("Enabled Questions"));
            holder.colorIV.setImageResource(R.drawable.ash_square);
        }

        return convertView;
    }

    /**
     * Caches the caption and icon views of one row so findViewById runs once per inflated view.
     */
    class ViewHolder {
        public TextView desTV;
        ImageView colorIV;
    }
}
