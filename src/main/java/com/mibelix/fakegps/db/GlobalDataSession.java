package com.mibelix.fakegps.db;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public class GlobalDataSession extends c_2 {
    
    private final GlobalDataDao globalDataDao;

    private final a.a.a.b.a_2 identityScope;

    public GlobalDataSession(SQLiteDatabase db, a.a.a.a.d type, Map identityScopes) {
        super(db);
        // identityScopes must hold an entry for GlobalDataDao.class; a missing one throws
        // NullPointerException here.
        identityScope = ((a.a.a.b.a_2) identityScopes.get(GlobalDataDao.class)).a();
        identityScope.a(type);

        globalDataDao = new GlobalDataDao(identityScope, this);

        a(GlobalData.class, globalDataDao);
    }
    
    public GlobalDataDao getGlobalDataDao() {
        return globalDataDao;
    }
    
}
