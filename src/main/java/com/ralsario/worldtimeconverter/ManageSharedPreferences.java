package com.ralsario.worldtimeconverter;

import android.content.Context;

/**
 * String values kept in a named SharedPreferences file.
 */
public class ManageSharedPreferences {

	/** The saved value, or "" when none is saved. */
	public static String LoadPreferences(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void SavePreferences(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
