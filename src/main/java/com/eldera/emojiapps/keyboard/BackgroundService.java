package com.eldera.emojiapps.keyboard;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Starts ChatHeadService when a listed app is in the foreground and stops it otherwise. State is
 * kept in static fields between broadcasts.
 */
public class BackgroundService extends BroadcastReceiver {
	static int broadcastCount = 0;

	static ActivityManager am;
	static PackageManager pm;
	static Context context;
	private ArrayList<ActivityInfo> mActivities;
	private static SharedPreferences settingPreferences;
	private static SharedPreferences.Editor settingEditor;

	/**
	 * Set to 1 on start and back to 0 when a non-listed app is seen, so startService runs once per
	 * stay in a listed app.
	 */
	private static int isServiceOpen = 0;
	private static String lastPackgeName = "";
	private static int isChanged = 0;

	public BackgroundService() {

	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("NReciver", "Recived....!!!");
		BackgroundService.context = context;
		settingPreferences = context.getSharedPreferences("KeyBoardSetting", Context.MODE_PRIVATE);

		// Start the chat head service when a supported app is in the foreground
		if (Utility.isExistPackege(getCurrentApplication(), context) && isServiceOpen == 0
				&& settingPreferences.getBoolean("KeyBoardEnable", false)) {
			isServiceOpen = 1;
			context.startService(new Intent(context, ChatHeadService.class));
			getActivityNameFromCurrentProject();
		}
		// This runs on every broadcast outside a listed app, whether or not the service was
		// started. The broadcastCount++ below then leaves it at 1.
		if (!Utility.isExistPackege(getCurrentApplication(), context)) {
			context.stopService(new Intent(context, ChatHeadService.class));
			isServiceOpen = 0;
			broadcastCount = 0;
		}
		broadcastCount++;

	}

	/**
	 * Prints the activities declared in com.eldera.emojiapps. A missing package is ignored.
	 */
	private void getActivityNameFromCurrentProject() {
		PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo("com.eldera.emojiapps",
					PackageManager.GET_ACTIVITIES);
			mActivities = new ArrayList<ActivityInfo>(Arrays.asList(pi.activities));
			for (int ii = 0; ii < mActivities.size(); ii++) {
				System.out.println("All activity " + mActivities.get(ii));
			}

		} catch (PackageManager.NameNotFoundException e) {

		}

	}

	// Returns the package name of the app currently in the foreground
	public String getCurrentApplication() {
		am = (ActivityManager) BackgroundService.context.getSystemService(Context.ACTIVITY_SERVICE);
		String foregroundTaskPackageName;
		// From Lollipop on, the first running process of foreground importance is taken as the
		// foreground app; with none, the name is null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			foregroundTaskPackageName = null;
			for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					foregroundTaskPackageName = process.processName;
					break;
				}
			}
		} else {
			foregroundTaskPackageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
		}

		// isChanged becomes 0 when the name equals lastPackgeName ignoring case, and 1 otherwise.
		if (lastPackgeName.equalsIgnoreCase(foregroundTaskPackageName)) {
			lastPackgeName = foregroundTaskPackageName;
			isChanged = 0;

		} else {
			isChanged = 1;
		}
		return foregroundTaskPackageName;
	}

}
