/*
 * Decides whether a package is one the keyboard supports: its name must match an entry in a fixed
 * list, ignoring case, and its per-app switch in the KeyBoardSetting preferences must not be off.
 */
package com.eldera.emojiapps.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

public class Utility {
	public static String LogTag = "keyboardtest";

	public static String EXTRA_MSG = "extra_msg";
	private static SharedPreferences settingPreferences;
	private static SharedPreferences.Editor settingEditor;
	private static final String[] priorityArray = { "com.whatsapp", "com.android.mms", "com.google.android.talk",
			"com.google.android.gm", "com.bsb.hike", "jp.naver.line.android", "com.viber.voip", "com.tencent.mm",
			"com.nimbuzz", "com.facebook.orca", "com.skype.raider", "com.nhn.android.band", "com.android.email",
			"com.facebook.katana", "com.fring", "com.groupme.android", "com.mediafriends.chime", "com.imo.android.imoim",
			"com.kakao.talk", "kik.android", "com.yahoo.mobile.client.android.imo", "com.nimbuzz",

			"com.oovoo", "com.path", "com.tencent.mobileqqi", "com.path.paperboy",
			"com.talkray.client", "com.sgiggle.production", "org.telegram.messenger", "com.twitter.android",
			"com.vkontakte.android", "com.tencent.mm", "com.sina.weibo" };

	// True if the package is a supported app and not disabled in the settings
	public static boolean isExistPackege(String pacakgeName, Context cx) {

		settingPreferences = cx.getSharedPreferences("KeyBoardSetting", Context.MODE_PRIVATE);
		settingEditor = settingPreferences.edit();
		for (int i = 0; i < priorityArray.length; i++) {
			// The key is "Adult." plus the package name and defaults to true, so a listed package
			// nobody has toggled counts as enabled; a null name never matches, since
			// equalsIgnoreCase(null) is false.
			if(priorityArray[i].equalsIgnoreCase(pacakgeName) && settingPreferences.getBoolean("Adult." + priorityArray[i], true)){
				return true;
			}
		}
		// Also reached for any unlisted package, whatever its preference.
		return false;
	}

}
