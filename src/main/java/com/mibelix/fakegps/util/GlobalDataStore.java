/*
 * Stores typed settings by string key in the GLOBAL_DATA table, as a process-wide singleton that
 * opens the database on first use. Each write builds a fresh row whose id is the key's hash code,
 * fills the requested slot, tags its type and saves it with insertOrReplace. Each read looks the
 * row up by that id and returns its slot only when the tag matches; otherwise it returns the
 * caller's default. Null or empty keys are ignored: puts return false and gets return the default.
 */
package com.mibelix.fakegps.util;

import android.content.Context;
import android.text.TextUtils;

import com.mibelix.fakegps.db.DbManager;
import com.mibelix.fakegps.db.GlobalData;
import com.mibelix.fakegps.db.GlobalDataDao;

public class GlobalDataStore {

    private static GlobalDataStore instance;

    private DbManager dbManager;

    private GlobalDataDao globalDataDao;

    private GlobalDataStore(Context context) {
        dbManager = new DbManager(context);
        globalDataDao = dbManager.getDaoSession().getGlobalDataDao();
    }

    private GlobalData newGlobalData(String key) {
        GlobalData globalData = new GlobalData();
        // Two different keys with the same hash code share an id, so the later put replaces the
        // earlier row.
        globalData.setId((long) key.hashCode());
        globalData.setMStr(null);
        // Unused slots get false or -1 placeholders rather than NULL.
        globalData.setMBoolean(false);
        globalData.setMDate(null);
        globalData.setMInt(-1);
        globalData.setMLong(-1L);
        globalData.setMFloat(-1f);
        globalData.setDataType(null);
        return globalData;
    }

    public static GlobalDataStore getInstance(Context context) {
        if (instance == null) {

            if (context == null) {
                // Before the singleton exists, a null context yields null, so callers must cope
                // with that; once the singleton is created, the context is ignored.
                return null;
            }
            synchronized (GlobalDataStore.class) {
                if (instance == null)
                    instance = new GlobalDataStore(context.getApplicationContext());
            }
        }
        return instance;
    }

    public boolean putLong(String key, long value) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            GlobalData globalData = newGlobalData(key);
            globalData.setKey(key);
            globalData.setMLong(value);
            globalData.setDataType(4);
            // insertOrReplace returns the row id, so success here means a positive id.
            result = globalDataDao.insertOrReplace(globalData) > 0;
        }
        return result;
    }

    public boolean putBoolean(String key, boolean value) {
        boolean result = false;
        if (!TextUtils.isEmpty(key)) {
            GlobalData globalData = newGlobalData(key);
            globalData.setKey(key);
            globalData.setMBoolean(value);
            globalData.setDataType(1);
            result = globalDataDao.insertOrReplace(globalData) > 0;
        }
        return result;
    }

    public long getLong(String key, long defaultValue) {
        long result = defaultValue;

        if (!TextUtils.isEmpty(key)) {
            GlobalData globalData = globalDataDao.queryBuilder().where(GlobalDataDao.Properties.Id.eq(key.hashCode())).unique();
            // The type check makes a key written with putBoolean read back as the default here.
            if (globalData != null && globalData.getDataType() == 4) {
                result = globalData.getMLong();
            }
        }
        return result;

    }


    public boolean getBoolean(String key, boolean defaultValue) {
        boolean result = defaultValue;

        if (!TextUtils.isEmpty(key)) {
            GlobalData globalData = globalDataDao.queryBuilder().where(GlobalDataDao.Properties.Id.eq(key.hashCode())).unique();
            // Example: after putLong("version", 6), getBoolean("version", true) returns true,
            // because the tag is 4, not 1.
            if (globalData != null && globalData.getDataType() == 1) {
                result = globalData.getMBoolean();
            }
        }
        return result;

    }
}
