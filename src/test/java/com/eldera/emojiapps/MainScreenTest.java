/*
 * Robolectric tests that drive the launch screen, the category grid and gallery, the first-launch
 * overlay permission flow, the About screen and the contact form through their views. They check
 * the started intents, toasts, snackbars, saved keyboard settings and scheduled alarms. The static
 * helpers fake a touch, read the current snackbar after running queued main-looper work, and reach
 * the KeyBoardSetting preferences and the shadow alarm manager. Each test builds its own fresh
 * activities.
 */
package com.eldera.emojiapps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldera.emojiapps.keyboard.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Sends only an ACTION_DOWN at (0,0), with no matching UP. This reaches a view's touch
     * listener without forming a click.
     */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String snackbarText(Activity activity) {
        // The snackbar appears through queued main-thread work, so the looper is idled before its
        // text view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static SharedPreferences keyboardSetting() {
        // Mode 0 is MODE_PRIVATE, and this is the preferences file whose keyboard flags the tests
        // assert on.
        return RuntimeEnvironment.getApplication().getSharedPreferences("KeyBoardSetting", 0);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void splashScreenOpensMainActivity() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // The next activity is not started during setup, so the test polls up to 50 times at 100
        // ms, about 5 seconds in all. If nothing starts, next stays null and the assert below
        // throws NullPointerException.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainGridShowsTheTenCategoriesAndATapOpensThatGallery() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.activity_main_gridview);
        // There are ten categories, and position 8 is Games; its icon is checked by the resource
        // id the drawable was created from.
        assertEquals(10, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(8, null, grid);
        assertEquals("Games", ((TextView) cell.findViewById(R.id.custom_main_grid_item_tvname)).getText().toString());
        assertEquals(R.drawable.ic_catagory_games,
                shadowOf(((ImageView) cell.findViewById(R.id.custom_main_grid_item_imgview)).getDrawable()).getCreatedFromResId());

        // Clicking the cell must start the gallery with the display name as the Category extra,
        // which the gallery uses both as its title and as the asset prefix.
        grid.performItemClick(cell, 8, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowAllEmojisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Games", intent.getStringExtra("Category"));

        // Building the gallery from the captured intent feeds it that exact extra.
        ShowAllEmojisActivity gallery = Robolectric.buildActivity(ShowAllEmojisActivity.class, intent).setup().get();
        assertEquals("Games", ((TextView) gallery.findViewById(R.id.activity_showallemojis_tv_title)).getText().toString());
        GridView images = gallery.findViewById(R.id.activity_showallemojis_gridview);
        // Exactly two files under assets/images start with games, and games_1.png is listed first.
        // The non-null drawable shows that the bitmap was loaded from assets.
        assertEquals(2, images.getAdapter().getCount());
        assertEquals("games_1.png", ((ShowAllEmojisGridModel) images.getAdapter().getItem(0)).getImage());
        View image = images.getAdapter().getView(0, null, images);
        assertNotNull(((ImageView) image.findViewById(R.id.grid_item_image)).getDrawable());
    }

    @Test
    public void firstLaunchWithOverlayGrantedSchedulesTheKeyboard() {
        // With the overlay permission off, the first launch shows the snackbar asking for it.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Window Alert permission is needed to show Keyboard preview.", snackbarText(main));
        // The snackbar action opens the system overlay settings for this package as an activity
        // for result.
        main.findViewById(R.id.snackbar_action).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(Uri.parse("package:com.eldera.emojiapps"), request.intent.getData());

        // The permission is granted before the result is delivered so that the returning flow sees
        // it. The app then turns the keyboard on, clears the first-launch flag and schedules
        // BackgroundService to repeat every 1000 ms.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(keyboardSetting().getBoolean("KeyBoardEnable", false));
        assertFalse(keyboardSetting().getBoolean("isFirstTimeLaunch", true));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(1000, alarm.interval);
        assertEquals(BackgroundService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void firstLaunchWithOverlayDeniedOffersSetupAgain() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.snackbar_action).performClick();
        // The request is cancelled with the permission still off. No alarm is scheduled, and
        // isFirstTimeLaunch reads back its default true, so a new MainActivity asks again.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(keyboardSetting().getBoolean("isFirstTimeLaunch", true));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Window Alert permission is needed to show Keyboard preview.", snackbarText(again));
    }

    @Test
    public void aboutGoesBackSharesRatesAndOpensContact() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.activity_about_btn_share).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with the store listing address for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.eldera.emojiapps"));

        // The first touch opens the store app's own scheme. With checkActivities off, Robolectric
        // records the start whether or not anything handles it.
        touch(about.findViewById(R.id.activity_about_tv_rating));
        assertEquals(Uri.parse("market://details?id=com.eldera.emojiapps"), shadowOf(about).getNextStartedActivity().getData());

        // No store app: the listing opens as a web page.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.eldera.emojiapps");
        // Only the web address is given a handler, and checkActivities is then turned on, so
        // starting the store scheme fails as unresolvable. The screen then falls back to the web
        // page. Checking is switched off again for the later starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        touch(about.findViewById(R.id.activity_about_tv_rating));
        assertEquals(web, shadowOf(about).getNextStartedActivity().getData());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Touching the contact text opens ContactUsActivity.
        touch(about.findViewById(R.id.activity_about_tv_contact));
        assertEquals(ContactUsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        // The back button finishes the screen.
        about.findViewById(R.id.activity_about_btn_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactChecksToSubjectMessageInOrderThenSendsTheEmail() {
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        View send = contact.findViewById(R.id.activity_contactus_btn_sendemail);
        EditText to = contact.findViewById(R.id.activity_contactus_edtext_to);
        EditText subject = contact.findViewById(R.id.activity_contactus_edtext_subject);
        EditText message = contact.findViewById(R.id.activity_contactus_edtext_message);

        // On an empty form, the To field is checked first.
        send.performClick();
        assertEquals("Please fill To field", ShadowToast.getTextOfLatestToast());
        // The spaces around the address are trimmed before it is placed in EXTRA_EMAIL.
        to.setText(" me@example.com ");
        send.performClick();
        // With To filled, the next complaint is about Message, not Subject. Subject already holds
        // a preset value here, which is saved so it can be restored later.
        assertEquals("Please fill Message field", ShadowToast.getTextOfLatestToast());
        String givenSubject = subject.getText().toString();
        // A subject of only spaces counts as empty. Once Message is filled, the Subject check
        // fails and nothing is started.
        subject.setText("  ");
        message.setText("Hello");
        send.performClick();
        assertEquals("Please fill Subject field", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());

        // With the preset subject restored, the send goes through as a chooser wrapping an rfc822
        // email intent.
        subject.setText(givenSubject);
        send.performClick();
        Intent email = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"me@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(givenSubject, email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message, then two blank lines, a dashed line, and the app name with its
        // version.
        assertEquals("Hello\n\n\n-----------------\nAdult Emojis 1.0", email.getStringExtra(Intent.EXTRA_TEXT));

        contact.findViewById(R.id.activity_contact_btn_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
