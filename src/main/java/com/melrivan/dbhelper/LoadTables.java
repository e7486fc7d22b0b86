/*
 * Opens the app's SQLite database and keeps the handle in a static field, so the static helpers
 * work only after an instance has been built. The open helper's callbacks are empty, so no table
 * exists until LoadAllTables creates the user table. insertData writes one row from parallel field
 * and value lists. The readers return a column of the first user row, or a default when the table
 * has no rows.
 */
package com.melrivan.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melrivan.Constants;
import com.melrivan.extra.Keys;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's local SQLite store. It holds the logged-in user in Constants.TblUser; the static
 * readers use the database opened by the latest instance.
 */
public class LoadTables extends SQLiteOpenHelper {

    private static final String DB_NAME = "distributors.db";
    private static SQLiteDatabase db;

    public LoadTables(Context context) {
        super(context, DB_NAME, null, Keys.DBVERSION);
        // Each new instance replaces the shared handle that every static method below uses.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void LoadAllTables(Context context) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Constants.TblUser
                + " (user_id TEXT, name TEXT, user_name TEXT)");
    }

    /**
     * The user table's columns, in the order LoginActivity adds their values.
     */
    public static ArrayList<String> fieldUser() {
        return new ArrayList<>(Arrays.asList("user_id", "name", "user_name"));
    }

    public long insertData(String table, String nullColumnHack, ArrayList<String> values, ArrayList<String> fields) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            // Fields and values are paired by index, so values needs at least as many entries as
            // fields; any extra values are ignored.
            cv.put(fields.get(i), values.get(i));
        }
        // Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert
        // does.
        return db.insert(table, nullColumnHack, cv);
    }

    public static void deleteTable(String table) {
        db.delete(table, null, null);
    }

    public static int getCount(String table) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public static String getUserId() {
        return fieldOfUser("user_id", "0");
    }

    public static String getUserName() {
        return fieldOfUser("name", "");
    }

    private static String fieldOfUser(String column, String none) {
        Cursor c = db.rawQuery("SELECT " + column + " FROM " + Constants.TblUser + " LIMIT 1", null);
        try {
            // With no user row the caller's default comes back: "0" for the id and an empty string
            // for the name.
            return c.moveToFirst() ? c.getString(0) : none;
        } finally {
            c.close();
        }
    }
}
