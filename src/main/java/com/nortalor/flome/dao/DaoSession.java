/*
 * Builds one StateDao and one UserDao bound to this session, each over its own copy of the passed
 * configuration, so their identity caches belong to this session alone. clear() empties both
 * caches.
 */
package com.nortalor.flome.dao;

import org.greenrobot.greendao.internal.DaoConfig;

import com.nortalor.flome.db.sync.State;
import com.nortalor.flome.db.sync.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stateDaoConfig;
    private final DaoConfig userDaoConfig;

    private final StateDao stateDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the shared map's config untouched. initIdentityScope then gives only this
        // copy a fresh entity cache of the requested type.
        stateDaoConfig = daoConfigMap.get(StateDao.class).clone();
        stateDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        stateDao = new StateDao(stateDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(State.class, stateDao);
        registerDao(User.class, userDao);
    }
    
    public void clear() {
        stateDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public StateDao getStateDao() {
        return stateDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
