/*
 * Maps GlobalData objects to the GLOBAL_DATA SQLite table for greenDAO. Properties fixes each
 * field's ordinal and column name, createTable builds the matching schema, bindValues writes an
 * entity into a prepared statement, and the readEntity methods rebuild an entity from a cursor
 * row. All four must agree on column order: the statement index equals the property ordinal plus
 * one, and the cursor index equals the ordinal plus the caller's offset. Booleans are stored as 0
 * or 1 integers, dates as epoch milliseconds and floats as REAL.
 */
package com.mibelix.fakegps.db;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * DAO for table "GLOBAL_DATA".
*/
public class GlobalDataDao extends AbstractDao<GlobalData, Long> {

    /**
     * Must match the quoted table name used in the create and drop statements.
     */
    public static final String TABLENAME = "GLOBAL_DATA";

    /**
     * Properties of entity GlobalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks the primary key; it maps to the _id column that GlobalDataStore
         * queries by hash code.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property MStr = new Property(2, String.class, "mStr", false, "M_STR");
        public final static Property MBoolean = new Property(3, Boolean.class, "mBoolean", false, "M_BOOLEAN");
        public final static Property MInt = new Property(4, Integer.class, "mInt", false, "M_INT");
        public final static Property MLong = new Property(5, Long.class, "mLong", false, "M_LONG");
        public final static Property MFloat = new Property(6, Float.class, "mFloat", false, "M_FLOAT");
        public final static Property MDate = new Property(7, Date.class, "mDate", false, "M_DATE");
        public final static Property DataType = new Property(8, Integer.class, "dataType", false, "DATA_TYPE");
    }


    public GlobalDataDao(DaoConfig config, GlobalDataSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because the key is UNIQUE, saving a second row with an existing key conflicts;
        // insertOrReplace resolves this by replacing the old row.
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
        // With ifExists true, a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GLOBAL_DATA\"";
        db.execSQL(sql);
    }

    /** Binds the entity's columns to the statement, skipping null values. */
    protected void bindValues(SQLiteStatement stmt, GlobalData entity) {
        // Clears bindings left from the previous entity: the null fields below are skipped and
        // must reach SQLite as NULL, not as an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite's autoincrement assigns one.
            stmt.bindLong(1, id);
        }
        // Bound without a null check; a null key makes Android's bindString throw
        // IllegalArgumentException.
        stmt.bindString(2, entity.getKey());
 
        String mStr = entity.getMStr();
        if (mStr != null) {
            stmt.bindString(3, mStr);
        }
 
        Boolean mBoolean = entity.getMBoolean();
        if (mBoolean != null) {
            // Example: true is stored as 1 and false as 0; readEntity turns any nonzero value back
            // into true.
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
            // The float is widened to double for binding and read back with getFloat.
            stmt.bindDouble(7, mFloat);
        }
 
        Date mDate = entity.getMDate();
        if (mDate != null) {
            // Stored as milliseconds since the epoch and rebuilt with new Date.
            stmt.bindLong(8, mDate.getTime());
        }
 
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(9, dataType);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // The id is column 0 relative to offset; a NULL there yields a null id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    public GlobalData readEntity(Cursor cursor, int offset) {
        // Offset lets the entity columns start anywhere in the cursor row: with offset 2, id comes
        // from column 2 and dataType from column 10. Each nullable column yields null rather than
        // a default, except key, which is read directly.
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

    protected Long updateKeyAfterInsert(GlobalData entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes reach
        // the same row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Uses the same column mapping as the constructor-based readEntity, but fills an existing
     * object in place.
     */
    public void readEntity(Cursor cursor, GlobalData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.getString(offset + 1));
        entity.setMStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMBoolean(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setMInt(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMLong(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMFloat(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setMDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setDataType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    public Long getKey(GlobalData entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    protected boolean isEntityUpdateable() {
        // Tells greenDAO that entities of this type may be updated, not only inserted and deleted.
        return true;
    }

}
