/*
 * Shows a panel sized to 40% of the screen height, holding a grid of emoji images from the app's
 * assets, split into ten galleries by file-name prefix, with a tab strip to switch galleries and
 * buttons to share the app or open settings. Tapping an image in an unlocked gallery writes it as
 * a PNG to external storage and opens a share chooser. Tapping one in a locked gallery opens a
 * dialog that buys that gallery, buys every gallery, or restores an earlier purchase through
 * Google Play billing. The selected gallery lives in fields (GridArray, PRODUCT_ID, isPurchaed,
 * purchasedTopic) that onClick sets and that the grid, the lock dialog and the billing callbacks
 * read. Unlocks are stored as booleans in the "PurchaseRecord" preferences, written by the
 * purchase callback or a restore and read back whenever a gallery tab is selected.
 */
package com.eldera.emojiapps.keyboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldera.emojiapps.ConnectionDetector;
import com.eldera.emojiapps.R;
import com.eldera.emojiapps.SettingActivity;
import com.eldera.emojiapps.ShowAllEmojisGridModel;
import com.eldera.emojiapps.ShowAllEmoojisGridAdapter;
import com.eldera.emojiapps.util.IabHelper;
import com.eldera.emojiapps.util.IabResult;
import com.eldera.emojiapps.util.Inventory;
import com.eldera.emojiapps.util.Purchase;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity that is also the click listener for the ten gallery tabs and the share and settings
 * buttons. onClick tells them apart by object identity.
 */
public class MyDialog extends Activity implements View.OnClickListener {
    /**
     * Set to the running instance in onCreate and cleared in onDestroy only if it still points at
     * that instance. The share button reads the package name through it.
     */
    public static Activity myDialog;
    /**
     * Marks whether this activity is between onResume and onPause. It is reset to false in
     * onDestroy as well.
     */
    public static boolean active = false;
    private static final String LICENSE_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Play product id of the selected paid gallery, set by onClick and read by restore and by
     * "unlock this gallery". The Basic tab leaves it unchanged, and because it is static it keeps
     * its value across instances.
     */
    private static String PRODUCT_ID;
    /**
     * Whether the selected gallery may be shared. It is forced true for Basic and otherwise read
     * from preferences in onClick. A successful purchase or restore sets it to true, so the
     * current grid can share at once.
     */
    private static boolean isPurchaed = false;
    /**
     * Name of the selected gallery, such as "Dirty". It is used in the lock dialog text, in the
     * price choice, and as the argument to purchasesuccess on restore.
     */
    private static String purchasedTopic = "";
    /**
     * Gallery name captured when a purchase starts, so the asynchronous purchase callback knows
     * which preference keys to set even if the selection changes meanwhile. "All" selects the
     * every-gallery branch.
     */
    private static String tempTopic;
    /**
     * The "PurchaseRecord" preferences and their editor, assigned in onCreate. Both must be set
     * before any tab click or billing callback runs, because those read or write through them.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * Screen size in pixels, read in onCreate before initComponent, which sizes the panel from it.
     */
    int screenWidth;
    int screenHeight;
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    private ShowAllEmoojisGridAdapter adapter;
    private ConnectionDetector detector;

    private ArrayList<ShowAllEmojisGridModel> gridArray = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayBasicImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayActionImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayCelebrityImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayDirtyImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayFlirtyImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayFunnyImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayGameImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayHorrorImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayPartyImages = new ArrayList<ShowAllEmojisGridModel>();
    private ArrayList<ShowAllEmojisGridModel> gridArrayRelationshipImages = new ArrayList<ShowAllEmojisGridModel>();
    /**
     * Asset file names under "images", replaced by the listing in initComponent. It stays empty if
     * that listing fails.
     */
    String[] images = new String[]{};

    /**
     * The name list currently backing the grid. It must always be the same list given to
     * gridAdapter, so that a clicked position indexes the right file name.
     */
    private ArrayList<String> GridArray = new ArrayList<String>();
    /**
     * One list per gallery, each filled once by initComponent with the asset names that start with
     * that gallery's prefix.
     */
    private ArrayList<String> ArrayBasicImages = new ArrayList<String>();
    private ArrayList<String> ArrayActionImages = new ArrayList<String>();
    private ArrayList<String> ArrayCelebrityImages = new ArrayList<String>();
    private ArrayList<String> ArrayDirtyImages = new ArrayList<String>();
    private ArrayList<String> ArrayFlirtyImages = new ArrayList<String>();
    private ArrayList<String> ArrayFunnyImages = new ArrayList<String>();
    private ArrayList<String> ArrayGameImages = new ArrayList<String>();
    private ArrayList<String> ArrayHorrorImages = new ArrayList<String>();
    private ArrayList<String> ArrayPartyImages = new ArrayList<String>();
    private ArrayList<String> ArrayRelationshipImages = new ArrayList<String>();
    private RelativeLayout gridViewMainLayout;

    /**
     * Gallery tabs. clearAllBackground resets all ten and onClick highlights the chosen one.
     */
    private LinearLayout imgviewBasic, imgviewAction, imgviewCelebrity, imgviewDirty,
            imgviewFlirty, imgviewFunny, imgviewGame, imgviewHorror, imgviewParty, imgviewRelationShip;
    private RelativeLayout imgviewShare, imgviewSettings;
    private Context context;

    View top;
    /**
     * mHelper drives setup, the inventory query and the purchase flow. mService is the raw billing
     * binder used for restore; it is null until the service connects and again after it
     * disconnects.
     */
    IabHelper mHelper;
    IInAppBillingService mService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);

        context = this;
        // Binds straight to the Play billing service, with the package set explicitly as newer
        // Android versions require for service intents. The binder arrives later in mServiceConn,
        // so mService may still be null when the restore button is first touched.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        try {
            bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
        } catch (Exception r) {
            r.printStackTrace();
        }
        detector = new ConnectionDetector(this);

        // Measured before initComponent, which derives the panel height from screenHeight.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Mode 0 is MODE_PRIVATE. The static editor is shared by purchasesuccess and the purchase
        // callback.
        pref = getApplicationContext().getSharedPreferences("PurchaseRecord", 0);
        editor = pref.edit();

        // initComponent fills the per-gallery name lists, so it must run before the Basic adapter
        // is built below over ArrayBasicImages.
        initComponent();
        inAppBilling();

        gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayBasicImages);
        gridView.setAdapter(gridAdapter);
        // Starts on the free Basic gallery, so sharing is allowed without a preference lookup.
        // PRODUCT_ID is left as it was.
        gridArray = gridArrayBasicImages;
        GridArray = ArrayBasicImages;
        myDialog = this;
        isPurchaed = true;
        purchasedTopic = "Basic";

        // Touching the area above the panel closes the activity.
        top.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        imgviewBasic.setOnClickListener(this);
        imgviewAction.setOnClickListener(this);
        imgviewCelebrity.setOnClickListener(this);
        imgviewDirty.setOnClickListener(this);
        imgviewFlirty.setOnClickListener(this);
        imgviewFunny.setOnClickListener(this);
        imgviewGame.setOnClickListener(this);
        imgviewHorror.setOnClickListener(this);
        imgviewParty.setOnClickListener(this);
        imgviewRelationShip.setOnClickListener(this);
        imgviewSettings.setOnClickListener(this);
        imgviewShare.setOnClickListener(this);

        final AssetManager assetManager = context.getAssets();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // An unlocked gallery saves and shares the tapped image. A locked one opens the
                // purchase dialog instead.
                if (isPurchaed) {
                    // Write permission is checked first, then read. Whenever one is requested,
                    // this tap ends without sharing, so sharing needs a later tap once both are
                    // granted. Codes 1111 and 1221 only tell the two requests apart.
                    int REQUEST_EXTERNAL_STORAGE1 = 1111;
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MyDialog.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_EXTERNAL_STORAGE1
                        );
                    } else {

                        int REQUEST_EXTERNAL_STORAGE2 = 1221;
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MyDialog.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_EXTERNAL_STORAGE2
                            );
                        } else {
                            Bitmap bitmap = null;
                            // The image goes to a fixed folder under the external storage root,
                            // created on first use. The same LatestShare.png is overwritten on
                            // every share.
                            String root = Environment.getExternalStorageDirectory().toString();
                            File myDir = new File(root + "/Adult Emojis/");
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }
                            // Position indexes GridArray, which is the adapter's list. If the
                            // asset cannot be opened the bitmap is null, and compress below then
                            // throws into the catch block.
                            bitmap = getBitmapFromAsset(assetManager, "images/" + GridArray.get(position));
                            String final_path = myDir.getPath() + "/LatestShare.png";

                            File imageFile = new File(final_path);
                            OutputStream fout = null;
                            try {
                                fout = new FileOutputStream(imageFile);
                                // PNG is lossless, so the quality value of 100 is ignored by the
                                // encoder.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                                fout.flush();
                                fout.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    if (fout != null) fout.close();
                                } catch (IOException ignored) {
                                }
                                // Nothing was written, so there is no image to share.
                                Toast.makeText(MyDialog.this, "Emoji could not be saved..!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            final_path = imageFile.getPath();
                            Uri bmpUri = Uri.parse("file://" + final_path);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The chooser is started in a new task.
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            shareIntent.setType("image/*");
                            startActivity(Intent.createChooser(shareIntent, "Share with"));
                        }
                    }
                } else {
                    // Builds a title-less dialog with a transparent window background, so only the
                    // custom layout's own shapes show.
                    final Dialog dialog = new Dialog(MyDialog.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setContentView(R.layout.custom_dialog_inapp_info);

                    TextView tvGalleryName = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_title);
                    TextView tvDescription = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_lbl_description);
                    TextView tvPurchaseAllGallery = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_allgallery);
                    TextView tvPurchaseThisGallery = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_thisgallery);
                    TextView tvPreviousRestore = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_restore_previous_purchase);
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.custom_dialog_purchase_alert_tv_cancel);


                    // The three typefaces are loaded from assets again each time a locked image is
                    // tapped.
                    Typeface fontRalewaySemiBold = Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf");
                    Typeface fontRalewayMedium = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Medium.ttf");
                    Typeface fontRalewayRegular = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Regular.ttf");

                    tvGalleryName.setTypeface(fontRalewaySemiBold);
                    tvDescription.setTypeface(fontRalewayMedium);
                    tvPurchaseAllGallery.setTypeface(fontRalewayRegular);
                    tvPurchaseThisGallery.setTypeface(fontRalewayRegular);
                    tvPreviousRestore.setTypeface(fontRalewayRegular);
                    tvCancel.setTypeface(fontRalewayMedium);
                    tvGalleryName.setText(purchasedTopic + " is Locked!");
                    tvPurchaseAllGallery.setText("Unlock All gallery ($6.99)");
                    // The single-gallery price label depends on the gallery. "Dirty" shows the
                    // higher price and every other gallery the lower one; for example,
                    // purchasedTopic "Funny" gets the lower label.
                    if (purchasedTopic.equalsIgnoreCase("Dirty")) {
                        tvPurchaseThisGallery.setText("Unlock this gallery ($2.99)");
                    } else {
                        tvPurchaseThisGallery.setText("Unlock this gallery ($1.99)");
                    }

                    // Restore path: asks the bound billing service which in-app products this
                    // account owns and unlocks the selected gallery if its product is among them.
                    tvPreviousRestore.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Needs both connectivity and a connected billing service. Otherwise a
                            // toast says which one is lacking.
                            if (detector.isConnectingToInternet()) {
                                if (mService != null) {
                                    Bundle ownedItems = null;
                                    try {
                                        // Uses billing API version 3 with item type "inapp" and a
                                        // null continuation token, so only the first page of owned
                                        // items is read.
                                        ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
                                        int response = ownedItems.getInt("RESPONSE_CODE");

                                        // 0 is the billing OK code. Any other code ends the touch
                                        // without a message.
                                        if (response == 0) {

                                            ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                                            // Searches only for the selected gallery's PRODUCT_ID,
                                            // ignoring case. On a match, purchasesuccess unlocks
                                            // by purchasedTopic; for example, product
                                            // "emoji.horror.emoticons" with topic "Horror" sets
                                            // HorrorGallery.
                                            if (ownedSkus.size() != 0) {
                                                int flag = 0;
                                                for (int i = 0; i < ownedSkus.size(); i++) {
                                                    String sku = ownedSkus.get(i);
                                                    if (sku.equalsIgnoreCase(PRODUCT_ID)) {
                                                        purchasesuccess(purchasedTopic);
                                                        flag++;
                                                        break;
                                                    }
                                                }
                                                // flag becomes 1 on a match and stays 0 otherwise.
                                                // That value chooses between the success alert and
                                                // the not-found alert.
                                                if (flag != 0) {
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyDialog.this);
                                                    alertDialogBuilder.setTitle("Congrats..!");
                                                    alertDialogBuilder.setMessage("Your Gallery restored successfully.!")
                                                            .setCancelable(false)
                                                            .setPositiveButton("OK",
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                            dialog.cancel();
                                                                        }
                                                                    });
                                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                                    alertDialog.show();

                                                } else {
                                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyDialog.this);
                                                    alertDialogBuilder.setTitle("No Data found.!");
                                                    alertDialogBuilder.setMessage(purchasedTopic + " Gallery is not found to restore!\nBe sure your GooglePlay account is same as when you purchase this Gallery .!")
                                                            .setCancelable(false)
                                                            .setPositiveButton("OK",
                                                                    new DialogInterface.OnClickListener() {
                                                                        public void onClick(DialogInterface dialog, int id) {
                                                                            dialog.cancel();
                                                                        }
                                                                    });
                                                    AlertDialog alertDialog = alertDialogBuilder.create();
                                                    alertDialog.show();
                                                }
                                            } else {
                                                // An empty owned list means this account has bought
                                                // nothing, so the generic not-found alert is shown.
                                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MyDialog.this);
                                                alertDialogBuilder.setTitle("No Data found.!");
                                                alertDialogBuilder.setMessage("There is a no data found you trying to restore!\nBe sure your GooglePlay account is same as when you purchase this Gallery .!")
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK",
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.cancel();
                                                                    }
                                                                });
                                                AlertDialog alertDialog = alertDialogBuilder.create();
                                                alertDialog.show();
                                            }
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    Toast.makeText(MyDialog.this, "Service not connected..!!", Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(MyDialog.this, "No Internet connection..!", Toast.LENGTH_LONG).show();
                            // Returning false leaves the touch unconsumed.
                            return false;
                        }
                    });

                    tvPurchaseThisGallery.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // tempTopic is recorded before the flow starts, so
                            // mPurchaseFinishedListener unlocks this gallery. The dialog closes at
                            // once, not when the purchase completes.
                            tempTopic = purchasedTopic;
                            purchaseProduct(PRODUCT_ID);
                            dialog.dismiss();
                            return false;
                        }
                    });

                    tvPurchaseAllGallery.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Buys the combined product, and tempTopic "All" makes the callback
                            // set every gallery key.
                            tempTopic = "All";
                            purchaseProduct("emoji.all.emoticons");
                            dialog.dismiss();
                            return false;
                        }
                    });

                    tvCancel.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            tempTopic = "All";
                            dialog.dismiss();
                            return false;
                        }
                    });

                    dialog.show();
                }

            }
        });
    }

    /**
     * Starts asynchronous setup of IabHelper with the app's public key. Only a successful setup
     * goes on to query the inventory, which is answered in mGotInventoryListener; a failed setup
     * takes no action.
     */
    private void inAppBilling() {
        mHelper = new IabHelper(this, LICENSE_KEY);
        mHelper.enableDebugLogging(true);  // Enable debug logging (for a production application, you should set this to false).
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                } else {
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Keeps mService in step with the binding made in onCreate. The binder is wrapped as the
     * billing interface on connect and dropped on disconnect.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);

        }
    };

    /**
     * When the query succeeds, looks up the purchase of the current PRODUCT_ID in the returned
     * inventory. A failed query does nothing.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            if (result.isFailure()) {
            } else {
                Purchase removeAdsPurchase = inventory.getPurchase(PRODUCT_ID);
                boolean mIsRemoveAds = (removeAdsPurchase != null && verifyDeveloperPayload(removeAdsPurchase));

            }
        }
    };

    /**
     * Starts the Play purchase flow for the given product id; the local PRODUCT_ID shadows the
     * static field. The result comes back through onActivityResult under request code 10000 and
     * then reaches mPurchaseFinishedListener. Does nothing when mHelper is null, for example after
     * onDestroy.
     */
    public void purchaseProduct(String strIAP) {

        String PRODUCT_ID = strIAP;
        // Developer payload sent with the purchase is the empty string.
        String purchase_key = "";

        if (mHelper != null) try {
            // Clears any operation IabHelper still considers in progress, so a leftover flag does
            // not block this launch.
            mHelper.flagEndAsync();
            try {
                mHelper.launchPurchaseFlow(this, PRODUCT_ID, 10000, mPurchaseFinishedListener, purchase_key);
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        } catch (IllegalStateException ex) {
            // If the helper still refuses, the user is asked to retry and the async flag is
            // cleared again for that next attempt.
            Toast.makeText(this, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
            Log.e("NError", "" + ex.getMessage());
            mHelper.flagEndAsync();
        }
    }

    /**
     * On success, maps tempTopic to preference keys and commits immediately. Key names must match
     * those onClick reads; for example, "Games" writes GamesGallery, which the Games tab reads.
     * "All" writes every gallery key plus AllGallery. A failed or cancelled purchase changes
     * nothing, and tempTopic must be set before the flow starts.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result,
                                          Purchase purchase) {

            if (result.isSuccess()) {

                if (tempTopic.equalsIgnoreCase("All")) {
                    editor.putBoolean("AllGallery", true);
                    editor.putBoolean("ActionGallery", true);
                    editor.putBoolean("CelebrityGallery", true);
                    editor.putBoolean("DirtyGallery", true);
                    editor.putBoolean("FlirtyGallery", true);
                    editor.putBoolean("FunnyGallery", true);
                    editor.putBoolean("GamesGallery", true);
                    editor.putBoolean("HorrorGallery", true);
                    editor.putBoolean("PartyGallery", true);
                    editor.putBoolean("RelationshipGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Action")) {
                    editor.putBoolean("ActionGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Celebrity")) {
                    editor.putBoolean("CelebrityGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Dirty")) {
                    editor.putBoolean("DirtyGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Flirty")) {
                    editor.putBoolean("FlirtyGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Funny")) {
                    editor.putBoolean("FunnyGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Games")) {
                    editor.putBoolean("GamesGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Horror")) {
                    editor.putBoolean("HorrorGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Party")) {
                    editor.putBoolean("PartyGallery", true);
                    editor.commit();
                    isPurchaed = true;
                } else if (tempTopic.equalsIgnoreCase("Relationship")) {
                    editor.putBoolean("RelationshipGallery", true);
                    editor.commit();
                    isPurchaed = true;
                }
            }
            if (result.isFailure()) {
            } else {

            }
        }
    };

    boolean verifyDeveloperPayload(Purchase p) {
        return true;
    }

    /**
     * Applies the same key mapping as the purchase callback, and is used by restore with the
     * selected gallery's name. "Basic" or any unknown name matches no branch and writes nothing.
     * commit writes synchronously before isPurchaed changes.
     */
    private void purchasesuccess(String tempID) {
        if (tempID.equalsIgnoreCase("All")) {
            editor.putBoolean("AllGallery", true);
            editor.putBoolean("ActionGallery", true);
            editor.putBoolean("CelebrityGallery", true);
            editor.putBoolean("DirtyGallery", true);
            editor.putBoolean("FlirtyGallery", true);
            editor.putBoolean("FunnyGallery", true);
            editor.putBoolean("GamesGallery", true);
            editor.putBoolean("HorrorGallery", true);
            editor.putBoolean("PartyGallery", true);
            editor.putBoolean("RelationshipGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Action")) {
            editor.putBoolean("ActionGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Celebrity")) {
            editor.putBoolean("CelebrityGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Dirty")) {
            editor.putBoolean("DirtyGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Flirty")) {
            editor.putBoolean("FlirtyGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Funny")) {
            editor.putBoolean("FunnyGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Games")) {
            editor.putBoolean("GamesGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Horror")) {
            editor.putBoolean("HorrorGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Party")) {
            editor.putBoolean("PartyGallery", true);
            editor.commit();
            isPurchaed = true;
        } else if (tempID.equalsIgnoreCase("Relationship")) {
            editor.putBoolean("RelationshipGallery", true);
            editor.commit();
            isPurchaed = true;
        }
    }

    /**
     * Lets IabHelper claim the purchase-flow result (request code 10000). Results it does not
     * recognise go to the default handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Finds every view, sizes the panel and splits the asset image names into the per-gallery
     * lists. It runs once from onCreate, after the screen size is known.
     */
    private void initComponent() {
        gridViewMainLayout = (RelativeLayout) findViewById(R.id.dialog_RRL);
        // Panel height is 40% of the screen height and its width is the full screen; for a
        // 1920-pixel-tall screen, 1920*40/100 = 768 pixels. Multiplying first keeps integer
        // division from reducing 40/100 to zero.
        gridViewMainLayout.getLayoutParams().height = (screenHeight * 40) / 100;
        gridViewMainLayout.getLayoutParams().width = screenWidth;
        top = findViewById(R.id.dialog_tops);
        gridView = (GridView) findViewById(R.id.gridView);
        imgviewBasic = (LinearLayout) findViewById(R.id.dialog_basic);
        imgviewAction = (LinearLayout) findViewById(R.id.dialog_action);
        imgviewCelebrity = (LinearLayout) findViewById(R.id.dialog_celebrity);
        imgviewDirty = (LinearLayout) findViewById(R.id.dialog_dirty);
        imgviewFlirty = (LinearLayout) findViewById(R.id.dialog_flirty);
        imgviewFunny = (LinearLayout) findViewById(R.id.dialog_funny);
        imgviewGame = (LinearLayout) findViewById(R.id.dialog_games);
        imgviewHorror = (LinearLayout) findViewById(R.id.dialog_horror);
        imgviewParty = (LinearLayout) findViewById(R.id.dialog_party);
        imgviewRelationShip = (LinearLayout) findViewById(R.id.dialog_relationship);

        imgviewShare = (RelativeLayout) findViewById(R.id.dialog_sharing);
        imgviewSettings = (RelativeLayout) findViewById(R.id.dialog_setting);

        // Lists file names directly under the "images" asset folder. On failure the empty array
        // stays, and every gallery list ends up empty.
        try {
            images = context.getAssets().list("images");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each gallery list keeps the asset order of the names with its prefix. A name matching
        // none of the ten prefixes appears in no gallery, and calling this again would append
        // duplicates.
        ArrayList<String> listImages = new ArrayList<>(Arrays.asList(images));

        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("basic")) {
                ArrayBasicImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("actio")) {
                ArrayActionImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("cele")) {
                ArrayCelebrityImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("dirty")) {
                ArrayDirtyImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("flirt")) {
                ArrayFlirtyImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("funn")) {
                ArrayFunnyImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("game")) {
                ArrayGameImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("horr")) {
                ArrayHorrorImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("party")) {
                ArrayPartyImages.add(listImages.get(i));
            }
        }
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).startsWith("rela")) {
                ArrayRelationshipImages.add(listImages.get(i));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        // Analytics start and stop are reported in step with the active flag.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Disposes the billing helper and nulls it, then unbinds the service bound in onCreate.
        // myDialog is cleared only if it still refers to this instance, so a newer instance stays
        // registered.
        super.onDestroy();
        if (mHelper != null) try {
            mHelper.dispose();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
        mHelper = null;
        active = false;
        if (myDialog == this) myDialog = null;
        unbindService(mServiceConn);

    }

    /**
     * Each gallery tab resets every tab color, highlights itself, gives the grid a new adapter
     * over its list and points GridArray at that same list. It then sets PRODUCT_ID and reads its
     * unlock flag, which defaults to locked; for example, Horror reads HorrorGallery and uses
     * "emoji.horror.emoticons".
     */
    @Override
    public void onClick(View v) {
        if (v == imgviewBasic) {
            clearAllBackground();
            imgviewBasic.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayBasicImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayBasicImages;
            // Basic is free, so it skips the preference lookup and keeps the previous PRODUCT_ID.
            isPurchaed = true;
            purchasedTopic = "Basic";
        } else if (v == imgviewAction) {
            clearAllBackground();
            imgviewAction.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayActionImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayActionImages;
            PRODUCT_ID = "emoji.action.emoticons";
            isPurchaed = pref.getBoolean("ActionGallery", false);
            purchasedTopic = "Action";
        } else if (v == imgviewCelebrity) {
            clearAllBackground();
            imgviewCelebrity.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayCelebrityImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayCelebrityImages;
            PRODUCT_ID = "emoji.celebrity.emoticons";
            isPurchaed = pref.getBoolean("CelebrityGallery", false);
            purchasedTopic = "Celebrity";
        } else if (v == imgviewDirty) {
            clearAllBackground();
            imgviewDirty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayDirtyImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayDirtyImages;
            PRODUCT_ID = "emoji.dirty.emoticons";
            isPurchaed = pref.getBoolean("DirtyGallery", false);
            purchasedTopic = "Dirty";
        } else if (v == imgviewFlirty) {
            clearAllBackground();
            imgviewFlirty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayFlirtyImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayFlirtyImages;
            PRODUCT_ID = "emoji.flirty.emoticons";
            isPurchaed = pref.getBoolean("FlirtyGallery", false);
            purchasedTopic = "Flirty";
        } else if (v == imgviewFunny) {
            clearAllBackground();
            imgviewFunny.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayFunnyImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayFunnyImages;
            PRODUCT_ID = "emoji.funny.emoticons";
            isPurchaed = pref.getBoolean("FunnyGallery", false);
            purchasedTopic = "Funny";
        } else if (v == imgviewGame) {
            clearAllBackground();
            imgviewGame.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayGameImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayGameImages;
            PRODUCT_ID = "emoji.games.emoticons";
            isPurchaed = pref.getBoolean("GamesGallery", false);
            purchasedTopic = "Games";
        } else if (v == imgviewHorror) {
            clearAllBackground();
            imgviewHorror.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayHorrorImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayHorrorImages;
            PRODUCT_ID = "emoji.horror.emoticons";
            isPurchaed = pref.getBoolean("HorrorGallery", false);
            purchasedTopic = "Horror";
        } else if (v == imgviewRelationShip) {
            clearAllBackground();
            imgviewRelationShip.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayRelationshipImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayRelationshipImages;
            PRODUCT_ID = "emoji.relationship.emoticons";
            isPurchaed = pref.getBoolean("RelationshipGallery", false);
            purchasedTopic = "Relationship";
        } else if (v == imgviewParty) {
            clearAllBackground();
            imgviewParty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_selected));
            gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, ArrayPartyImages);
            gridView.setAdapter(gridAdapter);
            GridArray = ArrayPartyImages;
            PRODUCT_ID = "emoji.party.emoticons";
            isPurchaed = pref.getBoolean("PartyGallery", false);
            purchasedTopic = "Party";
        } else if (v == imgviewShare) {
            // Shares a plain-text invite with a store link built from the package name, reached
            // through myDialog. This activity closes afterwards, whether or not the chooser
            // started.
            try {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Adult Emojis Pro");
                String sAux = "\nHey,Download this amazing App from PlayStore.\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + myDialog.getPackageName();
                i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "Share via"));
            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
            finish();
        } else if (v == imgviewSettings) {
            // Opens settings and closes this activity.
            final Intent settingIntent = new Intent(this, SettingActivity.class);
            startActivity(settingIntent);
            finish();
        }
    }

    /**
     * Sets all ten gallery tabs to the unselected color before onClick highlights one. The share
     * and settings buttons are left as they are.
     */
    private void clearAllBackground() {
        imgviewBasic.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewAction.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewCelebrity.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewDirty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewFlirty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewFunny.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewGame.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewHorror.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewParty.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
        imgviewRelationShip.setBackgroundColor(getResources().getColor(R.color.keyboard_category_back));
    }

    /**
     * Opens a path relative to the assets root and decodes it. Returns null if the asset cannot be
     * opened or decodeStream cannot decode it, so callers must handle null. The stream is closed
     * in finally, and a failed close is ignored.
     */
    public static Bitmap getBitmapFromAsset(AssetManager mgr, String path) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = mgr.open(path);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (final IOException e) {
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
        return bitmap;
    }
}
