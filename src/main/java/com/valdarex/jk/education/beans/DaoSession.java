/*
 * Holds one DAO per entity table for a single database session. Each DAO gets its own copy of the
 * registered configuration with an identity scope of the requested type, so entity caches are not
 * shared between sessions. clear empties both caches.
 */
package com.valdarex.jk.education.beans;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session持有所有Dao对象，并将每个Dao注册到对应的持久化实体上。
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig logInfoDaoConfig;
    private final DaoConfig notificationMsgDaoConfig;

    private final LogInfoDao logInfoDao;
    private final NotificationMsgDao notificationMsgDao;

    /**
     * 带参构造
     * @param db db
     * @param type type
     * @param daoConfigMap daoConfigMap
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope local to this session. If LogInfoDao was not registered
        // in DaoMaster, get returns null and this line throws.
        logInfoDaoConfig = daoConfigMap.get(LogInfoDao.class).clone();
        logInfoDaoConfig.initIdentityScope(type);

        notificationMsgDaoConfig = daoConfigMap.get(NotificationMsgDao.class).clone();
        notificationMsgDaoConfig.initIdentityScope(type);

        logInfoDao = new LogInfoDao(logInfoDaoConfig, this);
        notificationMsgDao = new NotificationMsgDao(notificationMsgDaoConfig, this);

        //注册持久化实体对象
        registerDao(LogInfo.class, logInfoDao);
        // Registering maps each entity class to its DAO, which the base session uses for its
        // generic entity operations.
        registerDao(NotificationMsg.class, notificationMsgDao);
    }

    public void clear() {
        logInfoDaoConfig.clearIdentityScope();
        notificationMsgDaoConfig.clearIdentityScope();
    }

    public LogInfoDao getLogInfoDao() {
        return logInfoDao;
    }

    public NotificationMsgDao getNotificationMsgDao() {
        return notificationMsgDao;
    }
}
