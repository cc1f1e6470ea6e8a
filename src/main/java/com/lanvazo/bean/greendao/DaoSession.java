/*
 * Builds the greenDAO session for the MyQrCodeNumber and SysConf entities. The constructor clones
 * each DAO's config from the shared map and gives the clone an identity scope of the requested
 * type. It then creates each DAO bound to this session and registers it under its entity class.
 * clear() empties both scopes, and the getters return the same DAO instances for the session's
 * life.
 */
package com.lanvazo.bean.greendao;

import com.lanvazo.bean.MyQrCodeNumber;
import com.lanvazo.bean.SysConf;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig myQrCodeNumberDaoConfig;
    private final DaoConfig sysConfDaoConfig;

    private final MyQrCodeNumberDao myQrCodeNumberDao;
    private final SysConfDao sysConfDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope acts on this session's copy, not on the config kept in
        // the map. A map without this DAO's entry fails here with a NullPointerException.
        myQrCodeNumberDaoConfig = daoConfigMap.get(MyQrCodeNumberDao.class).clone();
        myQrCodeNumberDaoConfig.initIdentityScope(type);

        sysConfDaoConfig = daoConfigMap.get(SysConfDao.class).clone();
        sysConfDaoConfig.initIdentityScope(type);

        myQrCodeNumberDao = new MyQrCodeNumberDao(myQrCodeNumberDaoConfig, this);
        sysConfDao = new SysConfDao(sysConfDaoConfig, this);

        registerDao(MyQrCodeNumber.class, myQrCodeNumberDao);
        registerDao(SysConf.class, sysConfDao);
    }
    
    /**
     * Drops cached entities from both identity scopes, so later loads read rows from the database
     * again instead of returning the cached objects.
     */
    public void clear() {
        myQrCodeNumberDaoConfig.clearIdentityScope();
        sysConfDaoConfig.clearIdentityScope();
    }

    public MyQrCodeNumberDao getMyQrCodeNumberDao() {
        return myQrCodeNumberDao;
    }

    public SysConfDao getSysConfDao() {
        return sysConfDao;
    }

}
