/*
 * Ties the schema together for greenDAO. It holds the schema version passed to SQLiteOpenHelper,
 * creates or drops the single GLOBAL_DATA table, and registers GlobalDataDao so that sessions can
 * find its configuration. The DevOpenHelper variant answers a version change by dropping and
 * recreating the table, which erases every stored value.
 */
package com.mibelix.fakegps.db;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class GlobalDataMaster extends AbstractDaoMaster {
    /**
     * Raising this number sends an existing database through onUpgrade; with DevOpenHelper, for
     * example going from 1000 to 1001, all stored settings are lost.
     */
    public static final int SCHEMA_VERSION = 1000;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        GlobalDataDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        GlobalDataDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only on a new database, so no IF NOT EXISTS guard is used.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public GlobalDataMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Populates daoConfigMap; GlobalDataSession reads GlobalDataDao's entry from it and fails
        // without it.
        registerDaoClass(GlobalDataDao.class);
    }

    public GlobalDataSession newSession() {
        // Session scope caches loaded entities by key, so repeated loads within one session return
        // the same object.
        return new GlobalDataSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public GlobalDataSession newSession(IdentityScopeType type) {
        return new GlobalDataSession(db, type, daoConfigMap);
    }

}
