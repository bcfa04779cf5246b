/*
 * Reads the category name from the launching intent and shows it as the title, in a font loaded
 * from assets. It then fills a grid with every file in assets/images whose name begins with that
 * category in lower case; for example, "Games" picks games_1.png. The matching names go to
 * ShowAllEmoojisGridAdapter in listing order, and each bitmap is loaded when its cell is shown.
 */
package com.eldera.emojiapps;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Gallery of one category, named by the extra "Category": every image in assets/images whose
 * name starts with the category in lower case.
 */
public class ShowAllEmojisActivity extends Activity {

    private TextView tvAppTitle;
    private GridView gridView;
    private ArrayList<ShowAllEmojisGridModel> gridArray = new ArrayList<ShowAllEmojisGridModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showallemojis);

        String category = getIntent().getStringExtra("Category");
        tvAppTitle = (TextView) findViewById(R.id.activity_showallemojis_tv_title);
        gridView = (GridView) findViewById(R.id.activity_showallemojis_gridview);
        tvAppTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf"));
        tvAppTitle.setText(category);

        try {
            for (String image : getAssets().list("images")) {
                // This is a plain prefix test on the raw file name, and only the category side is
                // lower-cased. A missing Category extra leaves category null, and this call then
                // throws.
                if (image.startsWith(category.toLowerCase())) {
                    gridArray.add(new ShowAllEmojisGridModel(image));
                }
            }
        } catch (IOException e) {
            // If listing fails, the grid is still given an adapter holding whatever was added
            // before the failure, which may be nothing.
            e.printStackTrace();
        }
        gridView.setAdapter(new ShowAllEmoojisGridAdapter(this, R.layout.grid_item_layout, gridArray));
    }
}
