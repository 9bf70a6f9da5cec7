/*
 * Creates and upgrades the local SQLite database "worldtimedb". It holds two tables with the same
 * schema, an autoincrement _id and a name text column: currentzone and widgetzone. Raising
 * DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which drops both tables and rebuilds
 * them through onCreate, so every stored row is lost.
 */
package com.ralsario.worldtimeconverter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final int DATABASE_VERSION=1;
	private static final String DATABASE_NAME="worldtimedb";

	
	private static final String DATABASE_CREATE1="CREATE "
		    + "TABLE currentzone (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
		    + "name TEXT);";
	private static final String DATABASE_CREATE2="CREATE "
		    + "TABLE widgetzone (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
		    + "name TEXT);";


	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DATABASE_CREATE1);

		db.execSQL(DATABASE_CREATE2);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DatabaseHelper.class.getName(), "Upgread database version from version"+
				oldVersion+"to"+newVersion+",which will destroy all old data");
		
		db.execSQL("DROP TABLE IF EXISTS currentzone");
		db.execSQL("DROP TABLE IF EXISTS widgetzone");

		// Reuses onCreate so the rebuilt tables always match the create statements.
		onCreate(db);
	}

}
