/*
 * Holds the greenDAO session for the RegionInfo entity. The constructor clones the RegionInfoDao
 * config from daoConfigMap, gives the clone an identity scope of the requested type, builds the
 * single RegionInfoDao on it and registers that DAO for RegionInfo. clear empties that scope's
 * cache.
 */
package com.daldelia.kekeyouli;

import com.daldelia.kekeyouli.models.RegionInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig regionInfoDaoConfig;

    private final RegionInfoDao regionInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone gets its own identity scope, so the config kept in daoConfigMap is never
        // changed.
        regionInfoDaoConfig = daoConfigMap.get(RegionInfoDao.class).clone();
        regionInfoDaoConfig.initIdentityScope(type);

        regionInfoDao = new RegionInfoDao(regionInfoDaoConfig, this);

        registerDao(RegionInfo.class, regionInfoDao);
    }
    
    public void clear() {
        regionInfoDaoConfig.clearIdentityScope();
    }

    public RegionInfoDao getRegionInfoDao() {
        return regionInfoDao;
    }

}
