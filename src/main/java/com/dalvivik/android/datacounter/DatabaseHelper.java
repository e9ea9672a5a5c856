/*
 * Creates and migrates the SQLite schema of a single counter table that holds, per date and
 * interface, byte totals in and out. The database name is supplied by the caller. SQLiteOpenHelper
 * calls onCreate for a new database and onUpgrade when the stored version is below
 * DATABASE_VERSION. Data survives only the move from version 2, which adds the interface_type
 * column and fills it from known interface names. Any other upgrade path drops the table and
 * recreates it empty.
 */
package com.dalvivik.android.datacounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String TAG = DatabaseHelper.class.getName();
	
	public static final String TABLE_COUNTER = "counter";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_INTERFACE = "interface";
	public static final String COLUMN_BYTES_IN = "bytes_in";
	public static final String COLUMN_BYTES_IN_TODAY = "bytes_in_today";
	public static final String COLUMN_BYTES_OUT = "bytes_out";
	public static final String COLUMN_BYTES_OUT_TODAY = "bytes_out_today";
	public static final String COLUMN_INTERFACE_TYPE = "interface_type";
	
	/**
	 * onUpgrade checks newVersion against this constant and only migrates when oldVersion is 2, so
	 * a version-3 database passing through onUpgrade is left unchanged.
	 */
	protected static final int DATABASE_VERSION = 3;
	
	public DatabaseHelper(final Context context, final String dbName) {
		super(context, dbName, null, DATABASE_VERSION);
	}

	/**
	 * A fresh database already has interface_type, so it never needs the migration in onUpgrade.
	 */
	@Override
	public void onCreate(final SQLiteDatabase database) {
		
		//Create table
		database.execSQL("CREATE TABLE "
				+ TABLE_COUNTER
				+ " ("
				+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ COLUMN_DATE + " DATE,"
				+ COLUMN_INTERFACE + " STRING,"
				+ COLUMN_BYTES_IN + " LONG,"
				+ COLUMN_BYTES_IN_TODAY + " LONG,"
				+ COLUMN_BYTES_OUT + " LONG,"
				+ COLUMN_BYTES_OUT_TODAY + " LONG,"
				+ COLUMN_INTERFACE_TYPE + " STRING" + 
				");");
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase database, final int oldVersion, final int newVersion) {
		// For example, 1 to 3 fails the oldVersion test and takes the else branch, losing every
		// row.
		if ((newVersion == DATABASE_VERSION) && (oldVersion >= 2)) {
			if (oldVersion == 2) {
				// Existing rows get NULL in the new column. The updates below tag only rows whose
				// interface name appears in one of the lists, and other rows keep NULL.
				database.execSQL("ALTER TABLE " + TABLE_COUNTER + " ADD COLUMN " + COLUMN_INTERFACE_TYPE + " STRING");
				int rows = 0;
				ContentValues values = new ContentValues(1);
				values.put(COLUMN_INTERFACE_TYPE, "b");
				String[] interfaces = new String[] { "bnep0" };
				for (int i = 0; i < interfaces.length; i++) {
					// update returns how many rows matched this interface name, and these counts
					// are summed for the log message.
					rows += database.update(TABLE_COUNTER, values, COLUMN_INTERFACE + "='" + interfaces[i] + "'", null);
				}
		
				// The same ContentValues is reused, so each put replaces the previous type. CELL
				// stores "c" through its toString override.
				values.put(COLUMN_INTERFACE_TYPE, InterfaceType.CELL.toString());
				interfaces = new String[] { "pdp0", "rmnet0", "ppp0", "vsnet0", "rmnet_sdio0" };
				for (int i = 0; i < interfaces.length; i++) {
					rows += database.update(TABLE_COUNTER, values, COLUMN_INTERFACE + "='" + interfaces[i] + "'", null);
				}
		
				values.put(COLUMN_INTERFACE_TYPE, InterfaceType.TETHERING.toString());
				interfaces = new String[] { "wl0.1" };
				for (int i = 0; i < interfaces.length; i++) {
					rows += database.update(TABLE_COUNTER, values, COLUMN_INTERFACE + "='" + interfaces[i] + "'", null);
				}
		
				values.put(COLUMN_INTERFACE_TYPE, InterfaceType.WIFI.toString());
				interfaces = new String[] { "eth0", "tiwlan0", "wlan0", "athwlan0", "eth1", "ra0" };
				for (int i = 0; i < interfaces.length; i++) {
					rows += database.update(TABLE_COUNTER, values, COLUMN_INTERFACE + "='" + interfaces[i] + "'", null);
				}
		
				Log.i(TAG, "[" + rows + "] rows updated with interface type in table [" + TABLE_COUNTER + "].");
			}
		} else {
			// Stored counters are discarded here, and onCreate rebuilds the current schema.
			database.execSQL("DROP TABLE IF EXISTS " + TABLE_COUNTER);
			onCreate(database);
		}
	}
}
