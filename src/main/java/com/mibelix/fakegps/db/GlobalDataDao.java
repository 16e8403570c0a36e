package com.mibelix.fakegps.db;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * DAO for table "GLOBAL_DATA".
*/
public class GlobalDataDao extends a.a.a.a_2 {

    public static final String TABLENAME = "GLOBAL_DATA";

    /**
     * Properties of entity GlobalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column index used by createTable and readEntity, and bindValues
         * binds at ordinal + 1 because SQLite parameters start at 1. Reordering means changing all
         * three places.
         */
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g Key = new g(1, String.class, "key", false, "KEY");
        public final static g MStr = new g(2, String.class, "mStr", false, "M_STR");
        public final static g MBoolean = new g(3, Boolean.class, "mBoolean", false, "M_BOOLEAN");
        public final static g MInt = new g(4, Integer.class, "mInt", false, "M_INT");
        public final static g MLong = new g(5, Long.class, "mLong", false, "M_LONG");
        public final static g MFloat = new g(6, Float.class, "mFloat", false, "M_FLOAT");
        public final static g MDate = new g(7, Date.class, "mDate", false, "M_DATE");
        public final static g DataType = new g(8, Integer.class, "dataType", false, "DATA_TYPE");
    }


    public GlobalDataDao(a.a.a.b.a_2 config, GlobalDataSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the ordinals in Properties and the cursor offsets in
        // readEntity. KEY is NOT NULL UNIQUE, so two rows can never share a key.
        db.execSQL("CREATE TABLE " + constraint + "\"GLOBAL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT NOT NULL UNIQUE ," + // 1: key
                "\"M_STR\" TEXT," + // 2: mStr
                "\"M_BOOLEAN\" INTEGER," + // 3: mBoolean
                "\"M_INT\" INTEGER," + // 4: mInt
                "\"M_LONG\" INTEGER," + // 5: mLong
                "\"M_FLOAT\" REAL," + // 6: mFloat
                "\"M_DATE\" INTEGER," + // 7: mDate
                "\"DATA_TYPE\" INTEGER);"); // 8: dataType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_DATA\"";
        db.execSQL(sql);
    }

    /** Binds the entity's columns to the statement, skipping null values. */
    protected void bindValues(SQLiteStatement stmt, GlobalData entity) {
        // The statement is reused across entities. Clearing first makes every skipped null field
        // bind as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so AUTOINCREMENT assigns one, which updateKeyAfterInsert then
        // writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Key is bound without a null check; bindString throws IllegalArgumentException for a null
        // key.
        stmt.bindString(2, entity.getKey());
 
        String mStr = entity.getMStr();
        if (mStr != null) {
            stmt.bindString(3, mStr);
        }
 
        Boolean mBoolean = entity.getMBoolean();
        if (mBoolean != null) {
            // Stored as 1 or 0; readEntity treats any nonzero value as true.
            stmt.bindLong(4, mBoolean ? 1L: 0L);
        }
 
        Integer mInt = entity.getMInt();
        if (mInt != null) {
            stmt.bindLong(5, mInt);
        }
 
        Long mLong = entity.getMLong();
        if (mLong != null) {
            stmt.bindLong(6, mLong);
        }
 
        Float mFloat = entity.getMFloat();
        if (mFloat != null) {
            // Widened to double for the REAL column and narrowed back with getFloat on read.
            stmt.bindDouble(7, mFloat);
        }
 
        Date mDate = entity.getMDate();
        if (mDate != null) {
            // Stored as epoch milliseconds, for example 1000 for one second after the epoch.
            stmt.bindLong(8, mDate.getTime());
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(9, dataType);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (GlobalData) entity);
    }

    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, at the same offset readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public GlobalData readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset in id..dataType order. Key has no null check because
        // its column is NOT NULL.
        GlobalData entity = new GlobalData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mStr
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // mBoolean
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // mInt
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // mLong
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // mFloat
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // mDate
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // dataType
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected Long updateKeyAfterInsert(GlobalData entity, long rowId) {
        // Mutates the passed entity so its id matches the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((GlobalData) entity, rowId);
    }
    
}
