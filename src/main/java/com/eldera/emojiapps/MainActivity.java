/*
 * Serves as the home screen: it shows a grid of emoji categories, routes taps to the category,
 * about and unlock screens, and on first launch sets up the keyboard's repeating background
 * broadcast. onCreate loads fonts and views, builds one grid model per category from two parallel
 * arrays, and reads the KeyBoardSetting preferences. While isFirstTimeLaunch is true, devices
 * before Android M schedule the alarm at once. On M and later the app first goes through the
 * overlay permission flow, where requestOverlayPermission either asks at runtime or opens the
 * system overlay settings. On those devices only onActivityResult, after the setting is granted,
 * schedules the alarm and clears the flag.
 */
package com.eldera.emojiapps;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.eldera.emojiapps.keyboard.BackgroundService;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnTouchListener,ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static, so all instances of this activity share it. It is reassigned on each onCreate and
     * used again in onActivityResult.
     */
    private static SharedPreferences settingPreferences;
    private static SharedPreferences.Editor settingEditor;

    private TextView tvUnLockGallarey,tvAboutUs,tvAppTitle;
    private GridView gridView;
    private MainGridAdapter adapter;
    /**
     * Filled in onCreate with one model per category, then passed to the adapter.
     */
    private ArrayList<MainGridModel> gridArray = new ArrayList();


    private Typeface fontRalewayMedium;
    private Typeface fontRalewayRegular;
    private Typeface fontRalewaySemiBold;


    /**
     * Parallel to gridImages: index i names the category whose icon is gridImages[i], and the grid
     * position is used as that index. Both arrays must therefore keep the same length and order.
     */
    public static final String[] gridNameList={"Basic","Dirty","Flirty","Party","Celebrity","Action","Horror","Relationship","Games","Funny"};

    public static final int[] gridImages={
            R.drawable.ic_catagory_basic,
            R.drawable.ic_catagory_drity,
            R.drawable.ic_catagory_flirty,
            R.drawable.ic_catagory_party,
            R.drawable.ic_catagory_celebrity,
            R.drawable.ic_catagory_action,
            R.drawable.ic_catagory_horror,
            R.drawable.ic_catagory_relationship,
            R.drawable.ic_catagory_games,
            R.drawable.ic_catagory_funny
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initComponent();
        // There are ten names and ten images, so i runs from 0 to 9. Adding a name without a
        // matching image would throw ArrayIndexOutOfBoundsException here.
        for(int i=0;i<gridNameList.length;i++)
        {
            gridArray.add(new MainGridModel(gridImages[i],gridNameList[i]));
        }

        // Opens a private preferences file named KeyBoardSetting. The editor is created once and
        // reused by both scheduling paths.
        settingPreferences = getApplicationContext().getSharedPreferences("KeyBoardSetting", MODE_PRIVATE);
        settingEditor = settingPreferences.edit();

        // The medium font is passed in so the grid labels match the rest of the screen.
        adapter=new MainGridAdapter(this,R.layout.custom_main_grid_item,gridArray,fontRalewayMedium);
        gridView.setAdapter(adapter);

        tvAboutUs.setOnTouchListener(this);
        tvUnLockGallarey.setOnTouchListener(this);

        // getBoolean defaults to true, so a fresh install with no stored key enters this branch.
        // It is skipped once the flag has been written as false.
        if(settingPreferences.getBoolean("isFirstTimeLaunch",true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Overlay permission exists only from M onward, and canDrawOverlays needs API 23,
                // hence the version guard. The view argument is not read.
                checkOverlayPermission(tvAppTitle);
            }
            else
            {
                Intent myIntent = new Intent(MainActivity.this, BackgroundService.class);
                // Request code 234324243 with this intent identifies one PendingIntent.
                // onActivityResult uses identical values, so scheduling again replaces the alarm
                // instead of adding a second one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 234324243, myIntent, 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // RTC_WAKEUP can wake the device. The first broadcast fires one second from now,
                // then every 1000 ms after that.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, 1000, pendingIntent);
                settingEditor.putBoolean("KeyBoardEnable",true);
                settingEditor.putBoolean("isFirstTimeLaunch",false);
                // apply writes asynchronously. Both keys are stored in the same batch, so the next
                // launch skips this block.
                settingEditor.apply();
            }
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(MainActivity.this,ShowAllEmojisActivity.class);
                // The extra carries the category name; for example, tapping position 1 sends
                // "Dirty" under the key "Category".
                intent.putExtra("Category",gridNameList[position]);
                startActivity(intent);
            }
        });

    }


    private void initComponent() {

        fontRalewayMedium=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Medium.ttf");
        fontRalewayRegular=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Regular.ttf");
        fontRalewaySemiBold=Typeface.createFromAsset(getAssets(),"fonts/Raleway-SemiBold.ttf");

        gridView=(GridView)findViewById(R.id.activity_main_gridview);
        tvAboutUs=(TextView)findViewById(R.id.activity_main_tv_aboutus);
        tvAppTitle=(TextView)findViewById(R.id.activity_main_tv_title);
        tvUnLockGallarey=(TextView)findViewById(R.id.activity_main_tv_unlock);

        tvAboutUs.setTypeface(fontRalewayMedium);
        tvAppTitle.setTypeface(fontRalewaySemiBold);
        tvUnLockGallarey.setTypeface(fontRalewayMedium);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reference checks tell apart the two labels that share this listener, and any other view
        // falls through.
        if(v==tvAboutUs)
        {
            Intent intent=new Intent(MainActivity.this,AboutActivity.class);
            startActivity(intent);
        }
        else if(v==tvUnLockGallarey)
        {
            Intent intent=new Intent(MainActivity.this,UnlockGalleryActivity.class);
            startActivity(intent);
        }
        // Returning false leaves the event unconsumed, so the view's default touch handling still
        // runs.
        return false;
    }



    @TargetApi(Build.VERSION_CODES.M)
    public void checkOverlayPermission(View view) {
        // Check if the overlay permission is already available.
        if (!Settings.canDrawOverlays(this)) {
            // Overlay permission has not been granted.
            requestOverlayPermission();

        }
    }

    /**
     * Requests the {@link android.Manifest.permission#SYSTEM_ALERT_WINDOW} permission
     * from a SnackBar that explains why it is needed.
     */

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission() {

        // Permission has not been granted and must be requested.
          if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.SYSTEM_ALERT_WINDOW)) {

                // Display a SnackBar with a button to request the missing permission.
                Snackbar.make(tvAppTitle, "Window Alert permission is needed to show Keyboard preview.",
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction("OK", new View.OnClickListener() {
                            // This Snackbar appears when the system says a rationale should be
                            // shown. Its OK button issues a runtime request with
                            // PERMISSION_REQUEST_CODE, which is answered in
                            // onRequestPermissionsResult. Because the Snackbar is indefinite, it
                            // stays until the user acts.
                            @Override
                            public void onClick(View view) {
                                // Request the permission
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW},PERMISSION_REQUEST_CODE);

                            }
                        }).show();

            } else {
                    // Open the overlay settings screen. The result will be received in onActivityResult().
                    Snackbar.make(tvAppTitle, "Window Alert permission is needed to show Keyboard preview.",
                            Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Checks again at tap time, since the permission may have been
                                    // granted while the Snackbar was showing; in that case nothing
                                    // is launched.
                                    if (!Settings.canDrawOverlays(MainActivity.this)) {
                                        // The package: URI opens the overlay setting for this app
                                        // directly.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                Uri.parse("package:" + getPackageName()));
                                        startActivityForResult(intent, CODE_DRAW_OVER_OTHER_APP_PERMISSION);
                                    }
                                }
                            }).show();
                }
        }

    /**
     * This is the callback for when the user has acted upon the permission request.
     * Shows a message if the permission was not granted.
     */

    private static final int PERMISSION_REQUEST_CODE=0;
    /**
     * Requests to the overlay settings screen use this code, and onActivityResult matches it to
     * know the return came from there.
     */
    private static final int CODE_DRAW_OVER_OTHER_APP_PERMISSION=1234;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                          @NonNull String[] permissions,
                                          @NonNull int[] grantResults) {
        // Only a denial is reported here; a grant shows nothing and schedules nothing, because
        // scheduling happens in onActivityResult.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Check if the only required permission has been granted
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission request was denied.
                Snackbar.make(tvAppTitle, "Permission was not granted. You may need enable this permission to use Keyboard Window",
                        Snackbar.LENGTH_SHORT).show();

            }

        } else {
            // Any other request code goes to the default handler.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outcome is decided by querying canDrawOverlays again, and resultCode is not read.
        if (requestCode == CODE_DRAW_OVER_OTHER_APP_PERMISSION)
        {
            // Validate if the permission has been enabled
            if (!Settings.canDrawOverlays(this))
            {
                Snackbar.make(tvAppTitle, "Permission was not granted. You may need enable this permission to use Keyboard Window",
                        Snackbar.LENGTH_LONG).show();
            }
            else
            {
                // Uses the same broadcast, request code and one-second repeat as the pre-M branch
                // in onCreate, so both paths schedule the same alarm.
                Intent myIntent = new Intent(MainActivity.this, BackgroundService.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 234324243, myIntent, 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, 1000, pendingIntent);
                settingEditor.putBoolean("KeyBoardEnable",true);
                settingEditor.putBoolean("isFirstTimeLaunch",false);
                // commit writes synchronously, so the flags are stored before the confirmation
                // Snackbar appears. With isFirstTimeLaunch cleared, onCreate does not start the
                // permission flow again.
                settingEditor.commit();
                Snackbar.make(tvAppTitle, "Keyboard Window Permission has been granted. Go to Setting and edit it.",Snackbar.LENGTH_SHORT).show();
            }
        }
    }

}
