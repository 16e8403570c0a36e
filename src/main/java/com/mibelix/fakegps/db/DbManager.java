/*
 * Opens the writable public.db database through the drop-on-upgrade helper when constructed. It
 * hands out one session bound to that database and refuses once the database is closed.
 */
package com.mibelix.fakegps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbManager {

    private SQLiteDatabase database;
    private GlobalDataSession daoSession;

    public DbManager(Context context) {
        GlobalDataMaster.DevOpenHelper helper = new GlobalDataMaster.DevOpenHelper(context, "public.db", null);
        database = helper.getWritableDatabase();
        daoSession = new GlobalDataMaster(database).newSession();

    }

    private void checkDatabaseOpen() {
        if (database == null || !database.isOpen()) {
            throw new IllegalStateException("sqLiteDatabase not open");
        }
    }

    public GlobalDataSession getDaoSession() {
        // Throws IllegalStateException if the database was closed after construction.
        checkDatabaseOpen();
        return daoSession;
    }
}
