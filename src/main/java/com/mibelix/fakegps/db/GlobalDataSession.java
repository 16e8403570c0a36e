package com.mibelix.fakegps.db;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class GlobalDataSession extends AbstractDaoSession {
    
    private final GlobalDataDao globalDataDao;

    private final DaoConfig identityScope;

    public GlobalDataSession(SQLiteDatabase db, IdentityScopeType type, Map identityScopes) {
        super(db);
        // identityScopes must hold an entry for GlobalDataDao.class; a missing one throws
        // NullPointerException here.
        identityScope = ((DaoConfig) identityScopes.get(GlobalDataDao.class)).clone();
        identityScope.initIdentityScope(type);

        globalDataDao = new GlobalDataDao(identityScope, this);

        registerDao(GlobalData.class, globalDataDao);
    }
    
    public GlobalDataDao getGlobalDataDao() {
        return globalDataDao;
    }
    
}
