/*
 * Turns a list of asset file names into image cells for the keyboard's grid. The cell-building
 * work lives in the static imageRow so the category gallery adapter can reuse it with its own
 * list; getView only passes in the name at the requested position.
 */
package com.eldera.emojiapps.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.eldera.emojiapps.R;

import java.util.ArrayList;

/**
 * The keyboard's grid of emojis, each named by its file under assets/images.
 */
public class GridViewAdapter extends ArrayAdapter<String> {
    Context context;
    int layoutResourceId;
    ArrayList<String> data = new ArrayList<String>();

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<String> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return imageRow(context, layoutResourceId, convertView, parent, data.get(position));
    }

    /**
     * A grid row showing the named image from assets/images; the category gallery uses it too.
     */
    public static View imageRow(Context context, int layoutResourceId, View convertView, ViewGroup parent, String image) {
        // A recycled convertView is reused, but there is no holder, so the ImageView is looked up
        // again on every bind.
        View row = convertView;
        if (row == null) {
            // The context must be an Activity for this cast to succeed.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        ImageView imgVewImage = (ImageView) row.findViewById(R.id.grid_item_image);
        // The name is joined under images/, so it must be a bare file name such as games_1.png.
        imgVewImage.setImageBitmap(MyDialog.getBitmapFromAsset(context.getAssets(), "images/" + image));
        return row;
    }
}
