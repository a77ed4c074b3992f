/*
 * SQLite helper for wsy.db. onCreate builds the user table the first time the database is opened,
 * and updateUserPass opens and closes its own helper on each call to change one row.
 */
package org.selrivo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. Its user table holds a row for each user who has logged in here.
 */
public class DBUtil extends SQLiteOpenHelper {
    public static final String DB_NAME = "wsy.db";

    public DBUtil(Context context) {
        // Schema version 1; a higher number would call onUpgrade, which changes nothing.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (idx INTEGER PRIMARY KEY, pass TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void updateUserPass(Context context, long userIdx, String pass) {
        DBUtil helper = new DBUtil(context);
        ContentValues values = new ContentValues();
        values.put("pass", pass);
        // Only an existing row changes. If no row has this idx, nothing is written and no row is
        // added, and the returned count is ignored.
        helper.getWritableDatabase().update("user", values, "idx = ?", new String[]{String.valueOf(userIdx)});
        helper.close();
    }
}
