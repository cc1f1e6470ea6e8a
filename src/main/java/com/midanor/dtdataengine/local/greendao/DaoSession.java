/*
 * Holds one greenDAO session over a database, with one DAO for CacheData and one for SearchData.
 * The constructor clones each DAO's config from the supplied map, so this session's identity scope
 * stays separate from the map's shared config. It then registers each DAO under its entity class,
 * which lets the base session's generic calls such as insertOrReplace route an entity to the right
 * DAO.
 */
package com.midanor.dtdataengine.local.greendao;

import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.entity.SearchData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDataDaoConfig;
    private final DaoConfig searchDataDaoConfig;

    private final CacheDataDao cacheDataDao;
    private final SearchDataDao searchDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for CacheDataDao.class, otherwise get returns null and the
        // clone call throws.
        cacheDataDaoConfig = daoConfigMap.get(CacheDataDao.class).clone();
        cacheDataDaoConfig.initIdentityScope(type);

        searchDataDaoConfig = daoConfigMap.get(SearchDataDao.class).clone();
        searchDataDaoConfig.initIdentityScope(type);

        cacheDataDao = new CacheDataDao(cacheDataDaoConfig, this);
        searchDataDao = new SearchDataDao(searchDataDaoConfig, this);

        registerDao(CacheData.class, cacheDataDao);
        registerDao(SearchData.class, searchDataDao);
    }
    
    /**
     * Only empties the in-memory entity caches of both scopes; rows in the database are left
     * untouched.
     */
    public void clear() {
        cacheDataDaoConfig.clearIdentityScope();
        searchDataDaoConfig.clearIdentityScope();
    }

    public CacheDataDao getCacheDataDao() {
        return cacheDataDao;
    }

    public SearchDataDao getSearchDataDao() {
        return searchDataDao;
    }

}
