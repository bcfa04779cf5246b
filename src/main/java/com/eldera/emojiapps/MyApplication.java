package com.eldera.emojiapps;

import android.app.Application;

import java.util.HashMap;

public class MyApplication extends Application {

    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    public static int GENERAL_TRACKER = 0;


    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }


    public HashMap mTrackers = new HashMap();

    /**
     * Runs before any activity is created; System.out output appears in logcat under the
     * System.out tag.
     */
    public MyApplication() {
        super();
        System.out.println("NApplication called..!");

    }
    }
