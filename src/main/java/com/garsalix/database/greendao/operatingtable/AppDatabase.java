/*
 * A SQLiteOpenHelper that creates the search history table and the lesson position table; it is
 * built on the application context so no screen context is held.
 */
package com.garsalix.database.greendao.operatingtable;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database: search history and positions in recorded lessons.
 */
class AppDatabase extends SQLiteOpenHelper {

    private static final String NAME = "garsalix.db";
    private static final int VERSION = 1;

    static final String TABLE_SEARCH = "search_record";
    static final String TABLE_VIDEO = "video_record_v2";

    AppDatabase(Context context) {
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SEARCH
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, search_text TEXT NOT NULL, time INTEGER NOT NULL)");
        // With record_id as primary key there is one row per lesson record.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO
                + " (record_id INTEGER PRIMARY KEY, position INTEGER NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO);
        onCreate(db);
    }
}
