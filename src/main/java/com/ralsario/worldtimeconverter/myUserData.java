package com.ralsario.worldtimeconverter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The stored zone IDs (table currentzone of DatabaseHelper) and small helpers the screens share.
 */
public class myUserData {
	/** The device's country, set by MainEntrer on create. */
	public static String LOCALE = "";
	DatabaseHelper dbhelper = null;

	public myUserData(Context context) {
		dbhelper = new DatabaseHelper(context);
	}

	public void addCurrentZone(String id) {
		ContentValues values = new ContentValues();
		values.put("name", id);
		dbhelper.getWritableDatabase().insert("currentzone", null, values);
	}

	/** The stored zone IDs in the order they were added; empty when none is stored. */
	public String[] loadCurrentZone() {
		Cursor cursor = dbhelper.getReadableDatabase().query("currentzone", new String[] { "name" },
				null, null, null, null, "_id");
		String[] zones = new String[cursor.getCount()];
		for (int i = 0; cursor.moveToNext(); i++) {
			zones[i] = cursor.getString(0);
		}
		cursor.close();
		return zones;
	}

	public void deleteCurrentZone(String id, Context context) {
		dbhelper.getWritableDatabase().delete("currentzone", "name=?", new String[] { id });
	}

	/** The instant now in the zone: [0] its time "HH:mm:ss", [1] its date "dd/MM/yyyy". */
	public static String[] convertTime(String zoneId, DateTime now) {
		DateTime time = now.withZone(DateTimeZone.forID(zoneId));
		return new String[] { time.toString("HH:mm:ss"), time.toString("dd/MM/yyyy") };
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static void showBuilderDialog(String message, Context context) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}
}
