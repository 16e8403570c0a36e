/*
 * Creates a session that holds its own GlobalDataDao. The DAO is built from a copy of the master's
 * configuration, so the identity scope chosen here stays local to this session.
 */
package com.mibelix.fakegps.db;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class GlobalDataSession extends AbstractDaoSession {
    
    private final GlobalDataDao globalDataDao;

    private final DaoConfig globalDataDaoConfig;

    public GlobalDataSession(SQLiteDatabase db, IdentityScopeType type, Map daoConfigMap) {
        super(db);
        // daoConfigMap must hold an entry for GlobalDataDao.class; a missing one throws
        // NullPointerException here.
        globalDataDaoConfig = ((DaoConfig) daoConfigMap.get(GlobalDataDao.class)).clone();
        // Sets up the entity cache for this session according to type, on the clone only.
        globalDataDaoConfig.initIdentityScope(type);

        globalDataDao = new GlobalDataDao(globalDataDaoConfig, this);

        // Registers the DAO so the session's generic entity methods route GlobalData objects to
        // it.
        registerDao(GlobalData.class, globalDataDao);
    }
    
    public GlobalDataDao getGlobalDataDao() {
        return globalDataDao;
    }
    
}
