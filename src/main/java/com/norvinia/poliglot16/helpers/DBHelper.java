/*
 * Owns the app's SQLite database, which holds one settings table, and hands out a single writable
 * connection through getDatabase. saveRecord writes through the static database field, so
 * getDatabase must have run before it.
 */
package com.norvinia.poliglot16.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvinia.poliglot16.AppController;

public class DBHelper extends SQLiteOpenHelper {
	public static final String TABLE_SETTINGS = "settings";

    //names settings
    public static final String KEY_SETTING_DATE_UPDATE = "date_update";
    public static final String KEY_SETTINGS_NAME = "name";
    public static final String KEY_SETTINGS_INT_VALUE = "int_value";
    public static final String KEY_SETTINGS_STRING_VALUE = "string_value";

    private static DBHelper dbHelper;
    public static SQLiteDatabase database;
    private static Context context;
	
	/**
	 * Creates the helper and opens the connection on the first call only; later calls return the
	 * same connection.
	 */
	public static SQLiteDatabase getDatabase() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(AppController.getAppContext());
        	database = dbHelper.getWritableDatabase();
        }
        return database;
    }
	
	public DBHelper(Context context) {
        super(context, "makerDB", null, 1);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
        String sSQL;
        sSQL = "create table settings (_id integer primary key, name text, int_value INTEGER, string_value text,date_update INTEGER)";
        db.execSQL(sSQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS);
		this.onCreate(db);		
	}
	
	/**
	 * Stamps date_update with the current Unix time in seconds. An id of 0 inserts and returns the
	 * new row id, which SQLite reports as -1 on failure. Any other id updates that row and is
	 * returned unchanged.
	 */
	public static int saveRecord(ContentValues cv, int id_record, String strTableName) { //если id_record = 0 создаем новую запись
        cv.put(KEY_SETTING_DATE_UPDATE, System.currentTimeMillis() / 1000);
        if (id_record == 0) {
            id_record = (int)DBHelper.database.insert(strTableName, null, cv);
        } else {
            DBHelper.database.update(strTableName, cv, "_id=" + id_record, null);
        }

        return id_record;
    }

}
