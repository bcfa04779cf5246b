package com.eldera.emojiapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenActivity extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slpashcsreen);
        // thread for displaying the SplashScreen
        Thread background = new Thread() {
            // startActivity and finish are called from this worker thread after an 800 ms pause.
            public void run() {

                // Any exception, including an interrupt during sleep, is swallowed, and then
                // MainActivity is never opened.
                try {
                    // show the splash screen briefly
                    sleep(800);

                    // then open the main screen
                    Intent i = new Intent(SplashScreenActivity.this,MainActivity.class);
                    startActivity(i);

                    //Remove activity
                    finish();

                } catch (Exception e) {

                }
            }
        };

        // start thread
        background.start();
    }
}
