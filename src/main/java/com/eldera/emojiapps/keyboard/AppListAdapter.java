/*
 * Shows each AppListModel as a list row with its name and icon, and gives rows whose package is
 * enabled in the KeyBoardSetting preferences a bordered background, white otherwise. Row views are
 * recycled: the first inflation caches its child views in a RecordHolder kept as the view's tag,
 * and later binds reuse it. The constructor must run before getView, since it loads the
 * preferences that getView reads.
 */
package com.eldera.emojiapps.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldera.emojiapps.R;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter<AppListModel> {
    Context context;
    Typeface tf2;
    int layoutResourceId;
    ArrayList<AppListModel> data = new ArrayList<AppListModel>();
    /**
     * Static, so every adapter shares one reference, and each new adapter reassigns it from the
     * Context it receives.
     */
    private static SharedPreferences settingPreferences;
    private static SharedPreferences.Editor settingEditor;

    public AppListAdapter(Context context, int layoutResourceId, ArrayList<AppListModel> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

        settingPreferences = context.getSharedPreferences("KeyBoardSetting", Context.MODE_PRIVATE);
        settingEditor = settingPreferences.edit();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder = null;

        if (row == null) {
            // The Context passed to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.tvTitle = (TextView) row.findViewById(R.id.app_list_item_tvname);
            holder.imgVewImage = (ImageView) row.findViewById(R.id.app_list_item_imgview);
            holder.rowLayout = (LinearLayout) row.findViewById(R.id.app_list_RRL_main);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        AppListModel item = data.get(position);
        // Every view is set on each bind, including the white background, because a recycled row
        // still shows the previous item's values.
        holder.tvTitle.setText(item.getAppName());

        // Highlight apps that are enabled for the keyboard
        if (settingPreferences.getBoolean("Adult." + item.getPackageName(), true))
            holder.rowLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.app_row_ractangle_border));
        else
            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        holder.imgVewImage.setImageDrawable(item.getImge());
        return row;

    }

    static class RecordHolder {
        ImageView imgVewImage;
        TextView tvTitle;
        LinearLayout rowLayout;


    }
}
