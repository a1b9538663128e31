package com.garsalix.database.greendao.operatingtable;

import com.garsalix.TrainApplication;

/**
 * Access to the tables of the app's local database, opened on first use.
 */
public class DaoUtil {

    private static AppDatabase database;
    private static android.content.Context openedFor;
    private static SearchRecordTable searchTable;
    private static VideoRecordTable videoTable;

    private DaoUtil() {
    }

    /** The database of the running application (opened again for a new one). */
    private static AppDatabase database() {
        android.content.Context context = TrainApplication.getAppContext();
        if (database == null || openedFor != context) {
            database = new AppDatabase(context);
            openedFor = context;
            searchTable = null;
            videoTable = null;
        }
        return database;
    }

    public static synchronized SearchRecordTable getDbSearchInstance() {
        AppDatabase db = database();
        if (searchTable == null) {
            searchTable = new SearchRecordTable(db);
        }
        return searchTable;
    }

    public static synchronized VideoRecordTable getDbVideoV2Instance() {
        AppDatabase db = database();
        if (videoTable == null) {
            videoTable = new VideoRecordTable(db);
        }
        return videoTable;
    }
}
