/*
 * Adapts the category gallery's list of asset file names into grid cells. Each row is handed to
 * GridViewAdapter.imageRow, so the gallery and the keyboard grid share one inflate-and-load
 * routine.
 */
package com.eldera.emojiapps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.eldera.emojiapps.keyboard.GridViewAdapter;

import java.util.ArrayList;

/**
 * Shows the emojis of a category gallery, each read from assets/images.
 */
public class ShowAllEmoojisGridAdapter extends ArrayAdapter<ShowAllEmojisGridModel> {
    Context context;
    int layoutResourceId;
    ArrayList<ShowAllEmojisGridModel> data = new ArrayList<ShowAllEmojisGridModel>();

    public ShowAllEmoojisGridAdapter(Context context, int layoutResourceId, ArrayList<ShowAllEmojisGridModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bitmap is decoded again on every call, even when the row is recycled.
        return GridViewAdapter.imageRow(context, layoutResourceId, convertView, parent, data.get(position).getImage());
    }
}
