/*
 * Reads saved lesson positions from the AppDatabase video table, which holds one row per record
 * id.
 */
package com.garsalix.database.greendao.operatingtable;

import android.database.Cursor;

import com.garsalix.database.greendao.bean.VideoRecord;

/**
 * Positions reached in recorded lessons.
 */
public class VideoRecordTable {

    private final AppDatabase database;

    VideoRecordTable(AppDatabase database) {
        this.database = database;
    }

    /** The record of this id, or null when there is none. */
    public synchronized VideoRecord queryOne(long recordId) {
        Cursor c = database.getReadableDatabase().query(AppDatabase.TABLE_VIDEO,
                new String[]{"record_id", "position", "time"}, "record_id = ?",
                new String[]{String.valueOf(recordId)}, null, null, null);
        try {
            // record_id is the primary key, so there is at most one row; no row gives null, and
            // the cursor is closed either way.
            return c.moveToFirst() ? new VideoRecord(c.getLong(0), c.getLong(1), c.getLong(2)) : null;
        } finally {
            c.close();
        }
    }
}
