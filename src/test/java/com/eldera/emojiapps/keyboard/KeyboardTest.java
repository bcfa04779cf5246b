/*
 * Robolectric tests for the emoji keyboard: the package check behind the messenger list, the
 * watcher that starts or stops the chat head by foreground app, the chat head that opens and
 * closes the keyboard, and the keyboard's sharing, tabs, unlock dialog and purchase restore.
 * Helpers fake the running process list, raw touches and gallery opening, and SharedPreferences
 * ("KeyBoardSetting", "PurchaseRecord") carry settings and unlocks between the code and the
 * assertions. Static state such as MyDialog.active carries over between tests, unlike the
 * application.
 */
package com.eldera.emojiapps.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldera.emojiapps.BillingServiceForTests;
import com.eldera.emojiapps.R;
import com.eldera.emojiapps.SettingActivity;
import com.eldera.emojiapps.util.IabResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * Each test gets its own application from Robolectric, so preferences written through it start
     * empty in every test.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Puts the app's own process at service importance and the given package in the foreground,
     * then runs BackgroundService.onReceive at once with an empty Intent so the watcher's start or
     * stop of ChatHeadService can be asserted on the next line.
     */
    private static void inFront(String packageName) {
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.processName = app().getPackageName();
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = packageName;
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(own, process));
        new BackgroundService().onReceive(app(), new Intent());
    }

    /**
     * Sends only an ACTION_DOWN at (0, 0) with time 0 and no ACTION_UP, so it reaches the dialog
     * rows' touch handling but would not fire an onClick listener.
     */
    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Selects the tab, then taps the first grid item; for a locked gallery that tap shows the
     * unlock dialog. getLatestDialog returns whichever dialog was shown last, so callers rely on
     * the tap having shown one.
     */
    private static Dialog openGallery(MyDialog keyboard, int tab) {
        keyboard.findViewById(tab).performClick();
        ((GridView) keyboard.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void isExistPackegeTakesListedMessengersThatAreNotSwitchedOff() {
        // The check ignores case, as the upper-case package passes, and rejects null and unlisted
        // packages.
        assertTrue(Utility.isExistPackege("com.kakao.talk", app()));
        assertTrue(Utility.isExistPackege("ORG.TELEGRAM.MESSENGER", app()));
        assertFalse(Utility.isExistPackege("com.example.notes", app()));
        assertFalse(Utility.isExistPackege(null, app()));
        // The switch key is "Adult." plus the package; false turns that messenger off even though
        // it is listed.
        app().getSharedPreferences("KeyBoardSetting", 0).edit().putBoolean("Adult.com.kakao.talk", false).commit();
        assertFalse(Utility.isExistPackege("com.kakao.talk", app()));
    }

    @Test
    public void watcherStartsTheChatHeadOverAMessengerAndStopsItElsewhere() {
        app().getSharedPreferences("KeyBoardSetting", 0).edit().putBoolean("KeyBoardEnable", true).commit();
        // With the keyboard enabled, a non-messenger in front stops the chat head service; a
        // listed messenger starts it.
        inFront("com.example.notes");
        assertEquals(ChatHeadService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        inFront("org.telegram.messenger");
        assertEquals(ChatHeadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        inFront("com.example.notes");
        assertEquals(ChatHeadService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        // Once "KeyBoardEnable" is false, a messenger in front no longer starts anything.
        app().getSharedPreferences("KeyBoardSetting", 0).edit().putBoolean("KeyBoardEnable", false).commit();
        inFront("org.telegram.messenger");
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void chatHeadOpensTheKeyboardOrClosesItAndGoesWithTheService() {
        MyDialog.active = false; // other tests leave their keyboard resumed
        ServiceController<ChatHeadService> service = Robolectric.buildService(ChatHeadService.class).create();
        // The chat head is the last view the service added to the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        View head = windows.getViews().get(windows.getViews().size() - 1);
        head.performClick();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyDialog.class.getName(), open.getComponent().getClassName());
        // The activity is started from a service context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class, open).setup().get();
        // With the keyboard open, a second click on the head finishes it instead of starting
        // another.
        head.performClick();
        assertTrue(keyboard.isFinishing());

        service.destroy();
        // Destroying the service must take the head out of the window manager.
        assertFalse(windows.getViews().contains(head));
    }

    @Test
    public void basicEmojiIsWrittenAndShared() {
        // Both storage permissions are granted first; without them the tap asks for permission
        // instead (next test).
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        GridView grid = keyboard.findViewById(R.id.gridView);
        assertEquals("basic_1.png", grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        File png = new File(Environment.getExternalStorageDirectory(), "Adult Emojis/LatestShare.png");
        assertTrue(png.length() > 0);
        Intent share = shadowOf(keyboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + png.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void emojiWithoutStoragePermissionAsksForIt() {
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        ((GridView) keyboard.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(keyboard).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tabsSwitchTheGridAndALockedGalleryOffersItsUnlock() {
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        // Opening the dirty tab swaps the grid to dirty images, colours that tab as selected and
        // the basic tab as unselected, and shows the lock dialog with the gallery name and price.
        Dialog unlock = openGallery(keyboard, R.id.dialog_dirty);
        assertEquals("dirty_1.png", ((GridView) keyboard.findViewById(R.id.gridView)).getAdapter().getItem(0));
        int selected = keyboard.getResources().getColor(R.color.keyboard_category_selected);
        assertEquals(selected, ((ColorDrawable) keyboard.findViewById(R.id.dialog_dirty).getBackground()).getColor());
        assertEquals(keyboard.getResources().getColor(R.color.keyboard_category_back),
                ((ColorDrawable) keyboard.findViewById(R.id.dialog_basic).getBackground()).getColor());
        assertTrue(unlock.isShowing());
        assertEquals("Dirty is Locked!", ((TextView) unlock.findViewById(R.id.custom_dialog_purchase_alert_tv_title)).getText().toString());
        assertEquals("Unlock this gallery ($2.99)",
                ((TextView) unlock.findViewById(R.id.custom_dialog_purchase_alert_tv_thisgallery)).getText().toString());

        // The billing stand-in answers unpaid: the gallery stays locked.
        touch(unlock.findViewById(R.id.custom_dialog_purchase_alert_tv_thisgallery));
        // With the IabHelper in use every purchase ends in a failure result: the dialog closes, no
        // "DirtyGallery" record is written and the next tap locks again.
        assertFalse(unlock.isShowing());
        assertFalse(app().getSharedPreferences("PurchaseRecord", 0).getBoolean("DirtyGallery", false));
        assertTrue(openGallery(keyboard, R.id.dialog_dirty).isShowing());

        // A success result for "All" opens every gallery.
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_purchase_alert_tv_allgallery));
        // The listener is called directly with response 0, which IabResult.isSuccess treats as
        // success; a null Purchase is enough here. After the "All" row this unlocks every gallery,
        // so a horror item goes straight to the share chooser once permissions are granted.
        keyboard.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), null);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        keyboard.findViewById(R.id.dialog_horror).performClick();
        ((GridView) keyboard.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(keyboard).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSettingsAndATapAboveThePanel() {
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        keyboard.findViewById(R.id.dialog_sharing).performClick();
        Intent share = shadowOf(keyboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text ends with the store details link for this app's package, and sharing
        // closes the keyboard.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.eldera.emojiapps"));
        assertTrue(keyboard.isFinishing());

        keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        keyboard.findViewById(R.id.dialog_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(keyboard).getNextStartedActivity().getComponent().getClassName());

        keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        // The tops view is the area above the panel; tapping it closes the keyboard.
        keyboard.findViewById(R.id.dialog_tops).performClick();
        assertTrue(keyboard.isFinishing());
    }

    @Test
    public void keyboardRestoreWithoutAConnectionOrAService() {
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        touch(openGallery(keyboard, R.id.dialog_party).findViewById(R.id.custom_dialog_purchase_alert_tv_restore_previous_purchase));
        // Robolectric reports a network by default, so this restore fails on the unconnected
        // billing service.
        assertEquals("Service not connected..!!", ShadowToast.getTextOfLatestToast());

        // With no active network the message is about the connection instead, so the connection
        // check wins over the service check.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        touch(openGallery(keyboard, R.id.dialog_party).findViewById(R.id.custom_dialog_purchase_alert_tv_restore_previous_purchase));
        assertEquals("No Internet connection..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyboardRestoreRecordsTheOwnedGalleryOrSaysItIsNotFound() {
        // BillingServiceForTests is told the games SKU is owned before the keyboard starts.
        BillingServiceForTests.bindOwning("emoji.games.emoticons");
        MyDialog keyboard = Robolectric.buildActivity(MyDialog.class).setup().get();
        touch(openGallery(keyboard, R.id.dialog_action).findViewById(R.id.custom_dialog_purchase_alert_tv_restore_previous_purchase));
        // Restoring the action gallery finds no owned SKU: a "No Data found.!" alert and no
        // "ActionGallery" record.
        assertEquals("No Data found.!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(app().getSharedPreferences("PurchaseRecord", 0).getBoolean("ActionGallery", false));

        touch(openGallery(keyboard, R.id.dialog_games).findViewById(R.id.custom_dialog_purchase_alert_tv_restore_previous_purchase));
        // Restoring the games gallery finds the owned SKU, shows "Congrats..!" and records
        // "GamesGallery" as true.
        assertEquals("Congrats..!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(app().getSharedPreferences("PurchaseRecord", 0).getBoolean("GamesGallery", false));
    }
}
