package com.eldera.emojiapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreenActivity extends Activity{
    private Thread background;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slpashcsreen);
        // thread for displaying the SplashScreen
        background = new Thread() {
            // startActivity and finish are called from this worker thread after an 800 ms pause.
            public void run() {

                // Any exception, including the interrupt from onDestroy during sleep, is
                // swallowed, and then MainActivity is not opened from this thread.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash screen recreated for a configuration change starts its own thread, so this one
        // must not open the main screen as well.
        if (isChangingConfigurations()) {
            background.interrupt();
        }
    }
}
