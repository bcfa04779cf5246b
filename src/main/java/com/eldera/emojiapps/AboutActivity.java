/*
 * Builds the about screen. onCreate inflates the layout, then initComponent loads three Raleway
 * fonts from assets, binds the views and applies the fonts; the listeners are attached only after
 * that, because they use the bound fields. Back closes the screen, the contact label opens
 * ContactUsActivity, the rating label opens this app's store listing, and the share button sends a
 * plain-text store link through a chooser. The context field is set to this activity before any
 * listener can run, and the listeners read only the package name through it.
 */
package com.eldera.emojiapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class AboutActivity extends Activity {

    private TextView tvAppTitle;
    private TextView tvLabelVersion;
    private TextView tvLabelCopyright;
    private TextView tvLabelDescription;
    private TextView tvContact;
    private TextView tvRating;
    private Button btnBack,btnShare;

    /**
     * Holds this activity. It is assigned in onCreate before the listeners are registered, and the
     * touch and click handlers read the package name through it.
     */
    private Context context;

    private Typeface fontRalewayMedium;
    private Typeface fontRalewayRegular;
    private Typeface fontRalewaySemiBold;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        context = this;
        // Must come before the listener setup below, because btnBack, tvContact, tvRating and
        // btnShare stay null until it runs.
        initComponent();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The intent is started from a touch listener rather than a click listener. Returning
        // false leaves the touch event unconsumed, so the view's own handling still runs.
        tvContact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                Intent intent = new Intent(AboutActivity.this, ContactUsActivity.class);
                startActivity(intent);
                return false;
            }
        });
        tvRating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The market scheme targets an installed store app, and the id is this app's own
                // package name, so the link always points at the running app's listing.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task instead of on top of
                // this one.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // When no activity handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the same listing is opened as a web address
                    // instead, which a browser can handle.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }

                return false;
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // ACTION_SEND with text/plain lets any app that accepts plain text appear in
                    // the chooser. The text is a short greeting followed by the store web address
                    // built from the package name.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Adult Emojis");
                    String sAux = "\nHey,Download this amazing App from PlayStore.\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                    // Any exception from building or starting the chooser is shown as a long toast
                    // with its message, rather than ending the activity.
                    Toast.makeText(AboutActivity.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void initComponent() {

        fontRalewayMedium=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Medium.ttf");
        fontRalewayRegular=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Regular.ttf");
        fontRalewaySemiBold=Typeface.createFromAsset(getAssets(),"fonts/Raleway-SemiBold.ttf");

        // Each id must exist in activity_aboutus; otherwise findViewById returns null and the
        // setTypeface calls below throw.
        tvAppTitle=(TextView)findViewById(R.id.activity_about_tv_title);
        tvLabelVersion=(TextView)findViewById(R.id.activity_about_tv_version);
        tvLabelCopyright=(TextView)findViewById(R.id.activity_about_tv_copyright);
        tvLabelDescription=(TextView)findViewById(R.id.activity_about_tv_discription);
        tvContact=(TextView) findViewById(R.id.activity_about_tv_contact);
        tvRating=(TextView) findViewById(R.id.activity_about_tv_rating);
        btnBack=(Button)findViewById(R.id.activity_about_btn_back);
        btnShare=(Button)findViewById(R.id.activity_about_btn_share);

        tvAppTitle.setTypeface(fontRalewaySemiBold);
        tvLabelVersion.setTypeface(fontRalewaySemiBold);
        tvLabelCopyright.setTypeface(fontRalewayMedium);
        tvLabelDescription.setTypeface(fontRalewayMedium);
        tvContact.setTypeface(fontRalewaySemiBold);
        tvRating.setTypeface(fontRalewaySemiBold);
    }
}
