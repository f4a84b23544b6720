/*
 * Checks the generated DaoSession for RegionInfo against an in-memory SQLite database. An inserted
 * entity comes back as the very same object from the session's identity cache. After clear(), a
 * load builds a new object from the table row, with the same values.
 */
package com.daldelia.kekeyouli;

import android.database.sqlite.SQLiteDatabase;

import com.daldelia.kekeyouli.models.RegionInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class DaoSessionTest extends AppTestCase {

    @Test
    public void storesRegionsInSqliteAndClearDropsOnlyTheCache() {
        // SQLiteDatabase.create(null) makes an in-memory database, which is gone when the test
        // ends.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // false means the statement uses no IF NOT EXISTS. That is fine here because the new
        // database has no tables yet.
        RegionInfoDao.createTable(db, false);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(RegionInfoDao.class, new DaoConfig(db, RegionInfoDao.class));
        // IdentityScopeType.Session keeps one object per key in the session, which is why load
        // returns the inserted instance.
        DaoSession session = new DaoSession(db, IdentityScopeType.Session, configs);
        RegionInfoDao dao = session.getRegionInfoDao();

        // A null id lets SQLite assign the key, and insert returns it.
        RegionInfo hangzhou = new RegionInfo(null, "杭州", 33L);
        long id = dao.insert(hangzhou);
        assertSame(hangzhou, dao.load(id));
        session.clear();
        RegionInfo reloaded = dao.load(id);
        // A new instance proves the cache was cleared, while the values and a count of 1 prove the
        // row was not deleted.
        assertNotSame(hangzhou, reloaded);
        assertEquals("杭州", reloaded.getName());
        assertEquals(Long.valueOf(33), reloaded.getParentId());
        assertEquals(1, dao.count());
    }
}
