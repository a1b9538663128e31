/*
 * SQLite access to the search history through the shared AppDatabase, with each method
 * synchronized on the table object. insert replaces any row with the same text, delete removes one
 * record, deleteAll empties the table, and reverseQuery reads back the newest rows.
 */
package com.garsalix.database.greendao.operatingtable;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garsalix.database.greendao.bean.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history. A text searched again moves to the top instead of standing twice.
 */
public class SearchRecordTable {

    private final AppDatabase database;

    SearchRecordTable(AppDatabase database) {
        this.database = database;
    }

    public synchronized void insert(SearchRecord record) {
        // A null record or null text is ignored, since search_text is NOT NULL.
        if (record == null || record.getSearchText() == null) {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        long now = System.currentTimeMillis();
        // The delete and the insert share a transaction, so a failure between them cannot drop the
        // old row without adding the new one.
        db.beginTransaction();
        try {
            db.delete(AppDatabase.TABLE_SEARCH, "search_text = ?", new String[]{record.getSearchText()});
            ContentValues values = new ContentValues();
            values.put("search_text", record.getSearchText());
            // The stored time is the current time, not record.getTime(); the record is then
            // updated with the new row id and that time.
            values.put("time", now);
            long id = db.insert(AppDatabase.TABLE_SEARCH, null, values);
            record.setId(id);
            record.setTime(now);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the record (by id when it has one, else by its text). */
    public synchronized void delete(SearchRecord record) {
        if (record == null) {
            return;
        }
        SQLiteDatabase db = database.getWritableDatabase();
        // The id wins when both are set; a record with neither deletes nothing.
        if (record.getId() != null) {
            db.delete(AppDatabase.TABLE_SEARCH, "_id = ?", new String[]{String.valueOf(record.getId())});
        } else if (record.getSearchText() != null) {
            db.delete(AppDatabase.TABLE_SEARCH, "search_text = ?", new String[]{record.getSearchText()});
        }
    }

    public synchronized void deleteAll() {
        database.getWritableDatabase().delete(AppDatabase.TABLE_SEARCH, null, null);
    }

    /** The latest records, newest first, at most limit of them. */
    public synchronized List<SearchRecord> reverseQuery(int limit) {
        List<SearchRecord> list = new ArrayList<>();
        Cursor c = database.getReadableDatabase().query(AppDatabase.TABLE_SEARCH,
                new String[]{"_id", "search_text", "time"}, null, null, null, null,
                "time DESC, _id DESC", String.valueOf(Math.max(0, limit)));
        try {
            while (c.moveToNext()) {
                list.add(new SearchRecord(c.getLong(0), c.getString(1), c.getLong(2)));
            }
        } finally {
            // The cursor is closed even when reading fails.
            c.close();
        }
        return list;
    }
}
