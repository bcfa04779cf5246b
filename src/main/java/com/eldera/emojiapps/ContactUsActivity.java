/*
 * Collects a recipient, subject and message for an email and hands them to an email app. onCreate
 * inflates the layout and calls initComponent to load fonts and bind views, then registers this
 * activity as the single click listener for both buttons; onClick tells the buttons apart by
 * reference. Sending checks the three fields in order and builds the intent only when none of them
 * is blank.
 */
package com.eldera.emojiapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ContactUsActivity extends Activity implements View.OnClickListener {

    private TextView tvLabelTo;
    private TextView tvLabelSubject;
    private TextView tvLabelMessage;
    private TextView tvAppTitle;
    private EditText edTextTo;
    private EditText edTextSubject;
    private EditText edTextMessage;
    private Button btnBack,btnSendEmail;

    private Typeface fontRalewayMedium;
    private Typeface fontRalewayRegular;
    private Typeface fontRalewaySemiBold;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        // Must run first, since setOnClickListener on the buttons below would throw on null fields
        // otherwise.
        initComponent();

        btnBack.setOnClickListener(this);
        btnSendEmail.setOnClickListener(this);
    }


    private void initComponent() {

        fontRalewayMedium=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Medium.ttf");
        fontRalewayRegular=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Regular.ttf");
        fontRalewaySemiBold=Typeface.createFromAsset(getAssets(),"fonts/Raleway-SemiBold.ttf");

        tvAppTitle=(TextView)findViewById(R.id.activity_contact_tv_title);
        tvLabelTo=(TextView)findViewById(R.id.activity_contactus_tv_lbl_to);
        tvLabelSubject=(TextView)findViewById(R.id.activity_contactus_tv_lbl_subject);
        tvLabelMessage=(TextView)findViewById(R.id.activity_contactus_tv_lbl_message);

        edTextTo=(EditText)findViewById(R.id.activity_contactus_edtext_to);
        edTextSubject=(EditText)findViewById(R.id.activity_contactus_edtext_subject);
        edTextMessage=(EditText)findViewById(R.id.activity_contactus_edtext_message);
        // The subject field stays focusable but is disabled, so the user cannot type into it.
        // Whatever text it holds still has to pass the non-blank check in onClick.
        edTextSubject.setFocusable(true);
        edTextSubject.setEnabled(false);

        btnBack=(Button)findViewById(R.id.activity_contact_btn_back);
        btnSendEmail=(Button)findViewById(R.id.activity_contactus_btn_sendemail);

        tvAppTitle.setTypeface(fontRalewaySemiBold);
        tvLabelTo.setTypeface(fontRalewayMedium);
        tvLabelSubject.setTypeface(fontRalewayMedium);
        tvLabelMessage.setTypeface(fontRalewayMedium);

        btnSendEmail.setTypeface(fontRalewayRegular);
    }


    @Override
    public void onClick(View v) {
        // Comparing by reference works because both fields hold the exact view objects that
        // registered this activity as their listener.
        if(v==btnBack)
        {
            finish();
        }
        else if(v==btnSendEmail)
        {
            // Checks stop at the first blank field, so each tap shows at most one toast. A To
            // value of only spaces trims to empty and is rejected like an empty one.
            if(edTextTo.getText().toString().trim().equalsIgnoreCase(""))
            {
                Toast.makeText(ContactUsActivity.this,"Please fill To field",Toast.LENGTH_LONG).show();
            }
            else if(edTextSubject.getText().toString().trim().equalsIgnoreCase(""))
            {
                Toast.makeText(ContactUsActivity.this,"Please fill Subject field",Toast.LENGTH_LONG).show();
            }
            else if(edTextMessage.getText().toString().trim().equalsIgnoreCase(""))
            {
                Toast.makeText(ContactUsActivity.this,"Please fill Message field",Toast.LENGTH_LONG).show();
            }
            else
            {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL expects an array of addresses, so the single trimmed recipient is
                // wrapped in a one-element array. The subject and message are sent untrimmed.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{edTextTo.getText().toString().trim()});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, edTextSubject.getText().toString());
                // Three newlines leave two blank lines before a dashed separator and a fixed
                // signature line appended to the user's message.
                emailIntent.putExtra(Intent.EXTRA_TEXT, edTextMessage.getText().toString()+"\n\n\n-----------------\nAdult Emojis 1.0");

                // Send it off to the Activity-Chooser
                emailIntent.setType("message/rfc822");
                // The message/rfc822 type set above narrows the chooser to apps that handle email.
                // createChooser shows the picker every time instead of reusing a remembered
                // default.
                startActivity(Intent.createChooser(emailIntent, "Select an Email Client:"));
            }
        }
    }
}
