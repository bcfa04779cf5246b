/*
 * Adds a single image over other apps through the WindowManager when the service is created, and
 * removes it when the service is destroyed; binding is not supported. Tapping the image toggles
 * the keyboard screen. It reads MyDialog's static active flag, then either finishes the running
 * MyDialog instance or starts a new one. The new one gets FLAG_ACTIVITY_NEW_TASK because a service
 * has no task of its own to launch into.
 */
package com.eldera.emojiapps.keyboard;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.eldera.emojiapps.R;

/**
 * Floats the keyboard's head over other apps while a supported messenger is in front. A tap opens
 * the keyboard (MyDialog), or closes it when it is open.
 */
public class ChatHeadService extends Service {
    private WindowManager windowManager;
    private ImageView chatHead;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        chatHead = new ImageView(this);
        chatHead.setImageResource(R.drawable.chat_head);

        // Android 8.0 and later take TYPE_APPLICATION_OVERLAY for windows drawn over other apps,
        // and older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, so the head only receives
        // touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // The head is pinned to the top-right corner, 100 pixels below the top, with no horizontal
        // offset.
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.y = 100;

        chatHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyDialog.active) {
                    // This relies on MyDialog keeping myDialog set whenever active is true.
                    MyDialog.myDialog.finish();
                } else {
                    Intent intent = new Intent(ChatHeadService.this, MyDialog.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        windowManager.addView(chatHead, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        windowManager.removeView(chatHead);
    }
}
