/*
 * Stores whether the app is being launched for the first time in a private shared-preferences
 * file.
 */
package com.tortarix.easygreetingmaker.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	private static final String PREFS_NAME = "greeting_preference";
	private static final String KEY_IS_FIRST_LAUNCH = "is_first_launch";

	private final Context mContext;
	private final SharedPreferences mSettings;

	public PreferenceHelper(Context context) {
		mContext = context;
		// MODE_PRIVATE keeps the preferences private to this app.
		mSettings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public void setIsFirstLaunch(boolean isFirstLaunch) {
		SharedPreferences.Editor editor = mSettings.edit();
		editor.putBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch);
		// commit writes the value synchronously before returning.
		editor.commit();
	}

	public boolean isFirstLaunch() {
		// Reads true until setIsFirstLaunch has stored a value.
		return mSettings.getBoolean(KEY_IS_FIRST_LAUNCH, true);
	}
}
