/*
 * Lets the user switch the emoji keyboard overlay on or off and choose which installed messaging
 * apps it covers, keeping all state in the "KeyBoardSetting" preferences: "KeyBoardEnable",
 * "SelectAllApps", "settingActivityState" and one "Adult."+package flag per app. On API 23 and
 * later, turning the keyboard on goes through an overlay-permission dialog, the system settings
 * page and then onActivityResult. Each path that enables it arms a one-second repeating alarm
 * broadcasting to BackgroundService, and unchecking cancels that alarm. onCreate must call
 * initComponent before building the grid, because the package-to-name map it fills is read while
 * listing apps. When the screen is destroyed with the keyboard enabled, ChatHeadService is
 * started.
 */
package com.eldera.emojiapps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;

import com.eldera.emojiapps.keyboard.AppListAdapter;
import com.eldera.emojiapps.keyboard.AppListModel;
import com.eldera.emojiapps.keyboard.BackgroundService;
import com.eldera.emojiapps.keyboard.ChatHeadService;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends AppCompatActivity {
    /**
     * Public static handle to the running instance, set in onCreate.
     */
    public static Activity mSettingActivity;
    PackageManager pm;
    Intent serviceIntent;
    private GridView gridView;
    private Context context;
    private Button btnSelectAll,btnBack;
    private CheckBox chbKeyBoardEnable;
    /**
     * Static, so every instance shares one preferences object and one editor, both reassigned on
     * each onCreate; every write below goes through this editor and is followed by commit.
     */
    private static SharedPreferences settingPreferences;
    private static SharedPreferences.Editor settingEditor;
    private ArrayList<AppListModel> appArrayList = new ArrayList<>();
    private AppListAdapter adapter;

    /**
     * Package name to display label, filled in initComponent and read when building the grid
     * items.
     */
    private static HashMap packToName;
    /**
     * Package name to an array of activity class names, or to null for packages listed without
     * classes.
     */
    private static HashMap packToClassName;

    /**
     * Only installed packages whose exact name appears here are shown in the grid, and
     * selectAllApps writes an "Adult." key for every entry here, installed or not.
     */
    private static final String[] priorityArray =
            {
                    "com.whatsapp",             // Whatsapp
                    "com.android.mms",          //MMS
                    "com.google.android.talk",  //Hangouts
                    "com.google.android.gm",    //Gmail
                    "com.bsb.hike",             // Hike
                    "jp.naver.line.android",    // Line
                    "com.viber.voip",           // Viber
                    "com.tencent.mm",           // WeChat
                    "com.nimbuzz",              // Nimbuzz
                    "com.facebook.orca",        // Facebook Messenger
                    "com.skype.raider",         // Skype
                    "com.nhn.android.band",     // Band
                    "com.android.email",        // Email
                    "com.facebook.katana",      // Facebook
                    "com.fring",                //fring
                    "com.groupme.android",      // GroupMe
                    "com.mediafriends.chime",   //Heywire
                    "com.imo.android.imoim",    // imo
                    "com.kakao.talk",           // Kakao
                    "kik.android",              // Kik
                    "com.yahoo.mobile.client.android.imo",
                    "com.nimbuzz",              // Nimbuzz
                    "com.oovoo",                // ooVoo
                    "com.path",                 // path



                    "com.tencent.mobileqqi",    // QQi
                    "com.path.paperboy",        // Talk
                    "com.talkray.client",       // Talkray
                    "com.sgiggle.production",   // Tango
                    "org.telegram.messenger",   // Telegram
                    "com.twitter.android",      // Twitter
                    "com.vkontakte.android",    // VK
                    "com.tencent.mm",           // Wechat
                    "com.sina.weibo",           // Weibo
            };

    /**
     * Holds the PendingIntent built when the keyboard is unchecked, used to cancel the repeating
     * alarm.
     */
    private static PendingIntent psender;
    ImageButton appIntrpBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        mSettingActivity = this;
        pm = getPackageManager();

        // Read through the application context; the same file backs every key this screen reads
        // and writes.
        settingPreferences = getApplicationContext().getSharedPreferences("KeyBoardSetting", MODE_PRIVATE);
        settingEditor = settingPreferences.edit();

        // Must run before the app list is built below, since it looks up the views and fills
        // packToName.
        initComponent();
        serviceIntent = new Intent(this, ChatHeadService.class);
        // Fetched once per onCreate; apps installed while the screen is open do not appear until
        // it is recreated.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        // A missing "KeyBoardEnable" key reads as false, so a first launch shows the box
        // unchecked.
        if(settingPreferences.getBoolean("KeyBoardEnable",false)){
            chbKeyBoardEnable.setChecked(true);

        }
        else{
            chbKeyBoardEnable.setChecked(false);
        }
        chbKeyBoardEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked is the state the user just
                // asked for.
                if(((CheckBox)v).isChecked()){

                    // overlay permission is needed from API 23 on
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // canDrawOverlays exists only from API 23, which the surrounding version
                        // check guarantees here.
                        if(!Settings.canDrawOverlays(SettingActivity.this)){

                            //we dont have the permission.Inform user about that
                            chbKeyBoardEnable.setChecked(false);
                            // The box is reset to unchecked first so it only ends up checked once
                            // onActivityResult confirms the permission; setCancelable(false) means
                            // only the two buttons close the dialog.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("Setting");
                            alertDialogBuilder
                                    .setMessage("To Use Keyboard you may need permission. Go to setting and grant permission.")
                                    .setCancelable(false)
                                    .setPositiveButton("Setting",new DialogInterface.OnClickListener() {
                                        @TargetApi(Build.VERSION_CODES.M)
                                        public void onClick(DialogInterface dialog,int id) {

                                            // Checked again at click time; the "package:" URI
                                            // opens the overlay permission page for this app only.
                                            if (!Settings.canDrawOverlays(SettingActivity.this)) {
                                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                        Uri.parse("package:" + getPackageName()));
                                                // Request code 1234 is the value onActivityResult
                                                // tests for.
                                                startActivityForResult(intent,1234);

                                            }


                                            // close the dialog
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNeutralButton("Cancel",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.dismiss();
                                        }
                                    });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                        }
                        else {
                            // Permission already held, so the flag is saved and the alarm armed at
                            // once.
                            settingEditor.putBoolean("KeyBoardEnable",true);
                            settingEditor.commit();
                            Intent myIntent = new Intent(SettingActivity.this,BackgroundService.class);
                            // The request code 234324243 and the BackgroundService intent are the
                            // same in every enable and disable path, so with flags 0 each call
                            // resolves to the same PendingIntent, which is what lets the cancel on
                            // uncheck stop the alarm set here.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingActivity.this,234324243,myIntent,0);
                            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            // First fires at now + 1 * 1000 = 1000 ms, then every 1000 ms;
                            // RTC_WAKEUP lets it wake the device.
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+1*1000,1*1000,pendingIntent);

                        }

                    }else {
                        // Below API 23 no runtime overlay permission is asked for, so enabling
                        // only stores the flag and arms the alarm.
                        settingEditor.putBoolean("KeyBoardEnable",true);
                        settingEditor.commit();
                        Intent myIntent = new Intent(SettingActivity.this,BackgroundService.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingActivity.this,234324243,myIntent,0);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+1*1000,1*1000,pendingIntent);
                    }
                }
                else {
                    // Unchecking clears the flag and cancels the alarm by rebuilding the matching
                    // PendingIntent.
                    settingEditor.putBoolean("KeyBoardEnable",false);
                    settingEditor.commit();
                    Intent i =new Intent(SettingActivity.this,BackgroundService.class);
                    psender = PendingIntent.getBroadcast(SettingActivity.this, 234324243, i, 0);
                    AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
                    am.cancel(psender);



                }

            }
        });


        // Leaving via finish leads to onDestroy, which starts ChatHeadService when the keyboard is
        // enabled.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               finish();

            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label holds the toggle state; the test trims and ignores case,
                // so any other label takes the clear branch.
                if(btnSelectAll.getText().toString().trim().equalsIgnoreCase("Select All")){
                    btnSelectAll.setText("Clear All");

                    settingEditor.putBoolean("SelectAllApps",true);
                    settingEditor.commit();
                    // Writes "Adult." = true for every priorityArray entry; the grid is then
                    // re-bound so its items are drawn again from the current values.
                    selectAllApps(true);

                    gridView.setAdapter(adapter);


                }
                else {
                    btnSelectAll.setText("Select All");
                    settingEditor.putBoolean("SelectAllApps",false);
                    settingEditor.commit();
                    // Clearing sets every "Adult." key to false, so countEnabledApp returns 0
                    // afterwards.
                    selectAllApps(false);

                    gridView.setAdapter(adapter);

                }

            }
        });

        // Each installed package is compared with the priority entries up to its first match, so
        // an entry listed twice adds the app once. Matching is by exact package name.
        for (ApplicationInfo packageInfo : packages) {
            // The outer loop walks installed packages, so the grid follows the order
            // getInstalledApplications returns, not the order of priorityArray.
            for (int i = 0; i < priorityArray.length; i++) {
                if(priorityArray[i].equals(packageInfo.packageName)) {

                    System.out.println("NPackageInfo: Installed package :" + packageInfo.packageName + "   Name: " + packToName.get(packageInfo.packageName));
                    try {
                        // Can throw NameNotFoundException if the package disappears after being
                        // listed; the catch then skips that app, and the break below still ends
                        // the inner loop.
                        Drawable icon = context.getPackageManager().getApplicationIcon(packageInfo.packageName);
                        AppListModel model = new AppListModel();
                        // Concatenating with "" turns the map's Object value into the label
                        // String.
                        model.setAppName(""+(packToName.get(packageInfo.packageName)));
                        model.setImge(icon);
                        model.setPackageName(priorityArray[i]);
                        appArrayList.add(model);

                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;


                }

            }
        }

        // Set once the list is filled, so the label reflects the listed apps.
        if(appArrayList.size() == countEnabledApp()){
            // With an empty list the count is also 0, so 0 == 0 and the label reads "Clear All".
            btnSelectAll.setText("Clear All");

        }
        else {
            btnSelectAll.setText("Select All");
        }

        // Created only after the list is filled; the click listeners that re-bind this field run
        // after onCreate returns, by which time it is set.
        adapter = new AppListAdapter(context,R.layout.app_list_item,appArrayList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in the grid index appArrayList, the same list handed to the adapter;
                // the current flag, true when the key is missing, is passed in and enableApp
                // stores its inverse, so a first tap on an untouched app turns it off.
                enableApp(appArrayList.get(position).getPackageName(),settingPreferences.getBoolean("Adult."+appArrayList.get(position).getPackageName(),true));
                gridView.setAdapter(adapter);

                // Recomputed after each tap, for example three listed apps with one turned off
                // gives 2 != 3 and the label "Select All".
                if(appArrayList.size() == countEnabledApp()){
                    btnSelectAll.setText("Clear All");

                }
                else {
                    btnSelectAll.setText("Select All");
                }



            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen as started; onDestroy resets it to false, and commit writes it before
        // returning.
        settingEditor.putBoolean("settingActivityState",true).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the flags on the shared serviceIntent, the same object onDestroy later passes to
        // startService.
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Paired with reportActivityStart in onResume so the analytics library sees each visible
        // span.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        settingEditor.putBoolean("settingActivityState",false).commit();
        // As in onCreate, a missing "KeyBoardEnable" key counts as disabled.
        if(settingPreferences.getBoolean("KeyBoardEnable",false)) {
            serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // ChatHeadService is started only as the screen goes away, and only while the keyboard
            // is enabled.
            this.context.startService(serviceIntent);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the overlay settings request started from the dialog is handled; the result code is
        // ignored and the permission is read directly instead.
        if (requestCode == 1234 ){

            // This request is only launched inside the API 23 branch, so canDrawOverlays is
            // available here.
            if(!Settings.canDrawOverlays(SettingActivity.this)){

                //we dont have the permission.Inform user about that

                Snackbar.make(btnSelectAll,"Permission was not granted. You may need enable this permission to use Keyboard Window",Snackbar.LENGTH_LONG).show();
                // Without the permission the box stays off and the stored flag is left unchanged.
                chbKeyBoardEnable.setChecked(false);

            }
            else {
                // With the permission granted, this repeats the enable steps of the checkbox
                // listener: flag, checked box, and the one-second alarm on the same PendingIntent.
                settingEditor.putBoolean("KeyBoardEnable",true);
                settingEditor.commit();
                chbKeyBoardEnable.setChecked(true);
                Intent myIntent = new Intent(SettingActivity.this,BackgroundService.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingActivity.this,234324243,myIntent,0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+1*1000,1*1000,pendingIntent);

            }

        }

    }

    private void initComponent() {
        chbKeyBoardEnable = (CheckBox)findViewById(R.id.activity_setting_checkbox);
        gridView = (GridView)findViewById(R.id.activity_setting_gridview);
        btnSelectAll = (Button)findViewById(R.id.activity_setting_btn_clearall);
        btnBack = (Button)findViewById(R.id.activity_setting_btn_back);
        appIntrpBtn = (ImageButton)findViewById(R.id.appintro_btn);

        // A fresh map on every call; for "com.tencent.mm" the later put replaces "WeChat" with
        // "Wechat".
        packToName = new HashMap();
        packToName.put("com.whatsapp","Whatsapp");
        packToName.put("com.android.mms","MMS");
        packToName.put("com.google.android.talk","Hangouts");
        packToName.put("com.google.android.gm","Gmail");
        packToName.put("com.bsb.hike","Hike");
        packToName.put("jp.naver.line.android","Line");
        packToName.put("com.viber.voip", "Viber");
        packToName.put("com.tencent.mm", "WeChat");
        packToName.put("com.nimbuzz", "Nimbuzz");
        packToName.put("com.facebook.orca","Facebook Messenger");
        packToName.put("com.skype.raider","Skype");
        packToName.put("com.nhn.android.band","Band");
        packToName.put("com.facebook.katana", "Facebook");
        packToName.put("com.groupme.android", "GroupMe");
        packToName.put("com.mediafriends.chime", "Heywire");
        packToName.put("com.imo.android.imoim", "imo");
        packToName.put("com.kakao.talk", "Kakao");
        packToName.put("kik.android", "Kik");
        packToName.put("com.oovoo", "ooVoo");
        packToName.put("com.path", "Path");
        packToName.put("com.tencent.mobileqqi","QQi");
        packToName.put("com.path.paperboy", "Talk");
        packToName.put("com.talkray.client", "Talkray");
        packToName.put("com.sgiggle.production", "Tango");
        packToName.put("org.telegram.messenger", "Telegram");
        packToName.put("com.twitter.android","Twitter");
        packToName.put("com.vkontakte.android", "VK");
        packToName.put("com.tencent.mm", "Wechat");
        packToName.put("com.sina.weibo", "Weibo");
        packToName.put("com.android.email","Email");
        packToName.put("com.sec.chaton","ChatON");
        packToName.put("com.tencent.mobileqq", "QQ");
        packToName.put("com.bbm", "BBM");
        packToName.put("me.nextplus.smsfreetext.phonecalls", "Nextplus");
        packToName.put("com.immomo.momo","Momo");
        packToName.put("com.jb.gosms", "GO SMS Pro");
        packToName.put("com.fring", "fring");
        packToName.put("com.yahoo.mobile.client.android.imo", "Yahoo Messenger");

        // HashMap accepts null values, so packages mapped to null still have a key present; the
        // second "com.tencent.mm" put replaces the five-class array with the six-class one.
        packToClassName = new HashMap();
        packToClassName.put("com.whatsapp", new String[]{"com.whatsapp.SetStatus","com.whatsapp.LocationPicker2","com.whatsapp.wallpaper.CropImage","com.whatsapp.ContactPicker",
                "com.whatsapp.MediaView","com.whatsapp.gallerypicker.GalleryPicker","com.whatsapp.gallerypicker.ImagePreview"} );
        packToClassName.put("com.android.mms", null);
        packToClassName.put("com.google.android.talk", new String[]{"com.google.android.apps.hangouts.phone.ShareIntentActivity"});
        packToClassName.put("com.google.android.gm",null);
        packToClassName.put("com.bsb.hike",new String[]{"com.bsb.hike.ui.ComposeChatActivity","com.bsb.hike.ui.GallerySelectionViewer","com.bsb.hike.ui.GalleryActivity"});
        packToClassName.put("jp.naver.line.android", new String[]{"jp.naver.line.android.activity.SplashActivity","jp.naver.line.android.activity.selectchat.SelectChatActivity",
                "jp.naver.line.android.activity.selectchat.SelectChatInnerActivity"});
        packToClassName.put("com.viber.voip", new String[]{"com.viber.voip.messages.ui.forward.ForwardActivity","com.viber.voip.gallery.preview.PhotoPreviewActivity"});
        packToClassName.put("com.tencent.mm", new String[]{"com.tencent.mm.ui.transmit.SelectConversationUI", "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.transmit.MsgRetransmitUI","com.tencent.mm.plugin.favorite.ui.FavTipsUI"
            ,"com.tencent.mm.plugin.sns.ui.SnsUploadUI"});
        packToClassName.put("com.nimbuzz",new String[]{"com.nimbuzz.InboxComposerView"});
        packToClassName.put("com.facebook.orca", new String[]{"com.facebook.messaging.sharing.ShareLauncherActivity"});
        packToClassName.put("com.skype.raider",new String[]{"com.skype.android.app.contacts.ContactPickerActivity"});
        packToClassName.put("com.nhn.android.band", new String[]{"com.nhn.android.band.SplashActivity","com.nhn.android.band.feature.BandSharedListActivity"});
        packToClassName.put("com.facebook.katana", new String[]{"com.facebook.composer.activity.ComposerActivity","com.facebook.composer.shareintent.ImplicitShareIntentHandler"});
        packToClassName.put("com.groupme.android",new String[]{"com.groupme.android.sharing.SharingActivity"});
        packToClassName.put("com.mediafriends.chime", null);
        packToClassName.put("com.imo.android.imoim",new String[]{"com.imo.android.imoim.activities.SharingActivity"});
        packToClassName.put("com.kakao.talk", new String[]{"com.kakao.talk.activity.friend.picker.ConnectBroadcastFriendsPickerActivity"});
        packToClassName.put("kik.android", null);
        packToClassName.put("com.oovoo", new String[]{"com.oovoo.ui.share.ShareSelection", "com.oovoo.ui.roster.FriendSelectionActivity","com.oovoo.ui.share.ShareSelection"});
        packToClassName.put("com.path", new String[]{"com.path.activities.KirbyEntryPointActivity", "com.path.base.activities.nux.NuxSplashScreen", "com.path.base.activities.VideoCameraActivity"});
        packToClassName.put("com.tencent.mobileqqi", new String[]{"com.tencent.mobileqq.activity.ForwardRecentActivity"} );
        packToClassName.put("com.path.paperboy", new String[]{"com.path.activities.TranslucentPaperboyEntryPointActivity","com.path.activities.ShareToPeopleListActivity"});
        packToClassName.put("com.talkray.client", new String[]{"com.talkray.client.ExternalIntentActivity"});
        packToClassName.put("com.sgiggle.production", new String[]{"com.sgiggle.production.contact.swig.selectcontact.SelectContactActivitySWIGTcShare"});
        packToClassName.put("org.telegram.messenger", null);
        packToClassName.put("com.twitter.android",new String[]{"com.twitter.android.composer.ComposerActivity"});
        packToClassName.put("com.vkontakte.android", new String[]{"com.vkontakte.android.SendActivity", "com.vkontakte.android.NewPostActivity", "com.vkontakte.android.ForwardMessageActivity"});
        packToClassName.put("com.tencent.mm", new String[]{"com.tencent.mm.ui.transmit.SelectConversationUI", "com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.transmit.MsgRetransmitUI",
                "com.tencent.mm.plugin.favorite.ui.FavTipsUI", "com.tencent.mm.plugin.sns.ui.SnsUploadUI", "com.tencent.mm.ui.LauncherUI"} );
        packToClassName.put("com.sina.weibo",new String[]{"com.sina.weibo.EditActivity"});
        packToClassName.put("com.android.email", null);
        packToClassName.put("com.sec.chaton",null);
        packToClassName.put("com.tencent.mobileqq",null);
        packToClassName.put("com.bbm",new String[]{"com.bbm.ui.activities.GroupPictureShareActivity", "com.bbm.ui.activities.ShareActivity"});
        packToClassName.put("me.nextplus.smsfreetext.phonecalls",null);
        packToClassName.put("com.immomo.momo",new String[]{"com.immomo.momo.android.activity.feed.SharePublishFeedActivity"});
        packToClassName.put("com.jb.gosms",new String[]{"com.jb.gosms.bigmms.media.activity.MediaSelectActivity"});



    }
    /**
     * Writes one key per priorityArray entry, so entries listed twice write the same key twice and
     * uninstalled apps get keys too; each commit writes synchronously.
     */
    private void selectAllApps(boolean isEnable){
        for (int i=0;i < priorityArray.length; i++){
            settingEditor.putBoolean("Adult."+priorityArray[i],isEnable);
            settingEditor.commit();

        }
    }
   /**
    * Counts listed apps whose "Adult." flag is true, with a missing key counting as true, so an
    * untouched app counts as enabled.
    */
   private int countEnabledApp(){
        int count = 0;
        for (int i = 0; i < appArrayList.size() ; i++){
            if(settingPreferences.getBoolean("Adult."+appArrayList.get(i).getPackageName(),true)){
                count++;
            }

        }
        return  count;
    }
    /**
     * isEnable is the app's current flag, and the stored value becomes its inverse: true is
     * written as false, false as true.
     */
    private void enableApp(String packageName,boolean isEnable){
        if(isEnable){
            settingEditor.putBoolean("Adult."+packageName,false);
        }
        else {
            settingEditor.putBoolean("Adult."+packageName,true);
        }
        settingEditor.commit();

    }

}
