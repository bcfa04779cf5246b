/*
 * Adapts a list of MainGridModel items into grid cells, each an inflated layout showing the item's
 * image resource and its name in one shared Typeface. getView reuses the recycled cell the grid
 * passes in when there is one. The looked-up child views are kept in a RecordHolder stored as the
 * view's tag, so the lookups and the font setup run once per cell rather than on every bind.
 */
package com.eldera.emojiapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each category of the main grid with its icon and its name in the given Typeface.
 */
public class MainGridAdapter extends ArrayAdapter<MainGridModel> {
    Context context;
    Typeface typeface;
    int layoutResourceId;
    /**
     * This is the same list given to the superclass, so the count and items that ArrayAdapter
     * reports match the positions getView reads here.
     */
    ArrayList<MainGridModel> data = new ArrayList<MainGridModel>();

    public MainGridAdapter(Context context, int layoutResourceId, ArrayList<MainGridModel> data, Typeface typeface) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.typeface = typeface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.custom_main_grid_item_tvname);
            holder.imgVewImage = (ImageView) row.findViewById(R.id.custom_main_grid_item_imgview);
            // The typeface is set only when a cell is created, and recycled cells keep it.
            holder.tvTitle.setTypeface(typeface);

            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        MainGridModel item = data.get(position);
        holder.tvTitle.setText(item.getName());
        holder.imgVewImage.setImageResource(item.getImage());
        return row;
    }

    static class RecordHolder {
        ImageView imgVewImage;
        TextView tvTitle;
    }
}
