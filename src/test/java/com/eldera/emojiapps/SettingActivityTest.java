/*
 * Robolectric tests for the settings screen: the keyboard checkbox, the messenger grid of
 * AppListModel items, the Select All / Clear All button, and what happens when the screen is left.
 * Packages are installed into the shadow package manager before the activity is built. Flags are
 * read back from the KeyBoardSetting preferences, and alarms and started services from
 * Robolectric's shadows.
 */
package com.eldera.emojiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.eldera.emojiapps.keyboard.AppListModel;
import com.eldera.emojiapps.keyboard.ChatHeadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SharedPreferences keyboardSetting() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("KeyBoardSetting", 0);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Grid order is not asserted, so items are found by package name; -1 means the package is not
     * listed.
     */
    private static int position(ListAdapter apps, String packageName) {
        for (int i = 0; i < apps.getCount(); i++) {
            if (((AppListModel) apps.getItem(i)).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void settingsSwitchTheKeyboardAndTheMessengers() {
        // Four packages are installed but only three appear in the grid, so com.example.notes is
        // left out. Each package gets an icon for its cell.
        for (String installed : new String[]{"com.whatsapp", "org.telegram.messenger", "com.fring", "com.example.notes"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(installed);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(installed, new ColorDrawable());
        }
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        GridView grid = settings.findViewById(R.id.activity_setting_gridview);
        ListAdapter apps = grid.getAdapter();
        assertEquals(3, apps.getCount());
        assertEquals("fring", ((AppListModel) apps.getItem(position(apps, "com.fring"))).getAppName());
        assertEquals("Telegram", ((AppListModel) apps.getItem(position(apps, "org.telegram.messenger"))).getAppName());
        Button selectAll = settings.findViewById(R.id.activity_setting_btn_clearall);
        // With no saved flags, every listed messenger counts as on, so the button starts as Clear
        // All.
        assertEquals("Clear All", selectAll.getText().toString());

        CheckBox keyboard = settings.findViewById(R.id.activity_setting_checkbox);
        assertFalse(keyboard.isChecked());
        // With the overlay permission granted, checking the box saves KeyBoardEnable and schedules
        // the 1000 ms alarm. Unchecking it clears both.
        keyboard.performClick();
        assertTrue(keyboardSetting().getBoolean("KeyBoardEnable", false));
        assertEquals(1000, alarms().getNextScheduledAlarm().interval);
        keyboard.performClick();
        assertFalse(keyboardSetting().getBoolean("KeyBoardEnable", true));
        assertNull(alarms().getNextScheduledAlarm());

        int whatsapp = position(apps, "com.whatsapp");
        // A tap toggles the app's flag, saved under "Adult." plus the package name. Off shows a
        // ColorDrawable background and on shows a GradientDrawable. A single app turned off flips
        // the button to Select All, and turning it back on restores Clear All.
        grid.performItemClick(null, whatsapp, whatsapp);
        assertFalse(keyboardSetting().getBoolean("Adult.com.whatsapp", true));
        assertTrue(apps.getView(whatsapp, null, grid).getBackground() instanceof ColorDrawable);
        assertEquals("Select All", selectAll.getText().toString());
        grid.performItemClick(null, whatsapp, whatsapp);
        assertTrue(keyboardSetting().getBoolean("Adult.com.whatsapp", false));
        assertTrue(apps.getView(whatsapp, null, grid).getBackground() instanceof GradientDrawable);
        assertEquals("Clear All", selectAll.getText().toString());

        // Clear All turns every listed app off and relabels the button Select All. Pressing it
        // again turns them all back on.
        selectAll.performClick();
        assertEquals("Select All", selectAll.getText().toString());
        assertFalse(keyboardSetting().getBoolean("Adult.org.telegram.messenger", true));
        selectAll.performClick();
        assertEquals("Clear All", selectAll.getText().toString());
        assertTrue(keyboardSetting().getBoolean("Adult.com.fring", false));

        // The keyboard is enabled again before leaving, so destroying the activity starts
        // ChatHeadService.
        keyboard.performClick();
        settings.findViewById(R.id.activity_setting_btn_back).performClick();
        assertTrue(settings.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(ChatHeadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void openingWithAMessengerOffOffersSelectAllAndLeavingWithTheKeyboardUnsetStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.whatsapp");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.whatsapp", new ColorDrawable());
        // commit writes synchronously, so the flag is stored before the activity reads it and the
        // screen opens offering Select All.
        keyboardSetting().edit().putBoolean("Adult.com.whatsapp", false).commit();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        Button selectAll = controller.get().findViewById(R.id.activity_setting_btn_clearall);
        assertEquals("Select All", selectAll.getText().toString());
        // The keyboard was never enabled, so leaving starts no service.
        controller.pause().stop().destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void keyboardWithoutOverlayPermissionAsksForItAndStaysOff() {
        // Without the overlay permission the click is refused. The box unchecks itself,
        // KeyBoardEnable is not saved as true, no alarm is scheduled, and an AlertDialog asks for
        // the permission.
        ShadowSettings.setCanDrawOverlays(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox keyboard = settings.findViewById(R.id.activity_setting_checkbox);
        keyboard.performClick();
        assertFalse(keyboard.isChecked());
        assertFalse(keyboardSetting().getBoolean("KeyBoardEnable", false));
        assertNull(alarms().getNextScheduledAlarm());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
