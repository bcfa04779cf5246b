package com.eldera.emojiapps;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.eldera.emojiapps.keyboard.MyDialog;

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
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        ImageView imgVewImage = (ImageView) row.findViewById(R.id.grid_item_image);
        imgVewImage.setImageBitmap(MyDialog.getBitmapFromAsset(context.getAssets(), "images/" + data.get(position).getImage()));
        return row;
    }
}
