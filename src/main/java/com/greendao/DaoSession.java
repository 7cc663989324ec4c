/*
 * Gives access to the DAOs for one database. It copies the registered config of CarShopEntityDao,
 * gives the copy an identity scope of the requested type, and builds the DAO on it.
 */
package com.greendao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig carShopEntityDaoConfig;

    private final CarShopEntityDao carShopEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so each session has its own identity scope. This relies on DaoMaster having
        // registered CarShopEntityDao.
        carShopEntityDaoConfig = daoConfigMap.get(CarShopEntityDao.class).clone();
        carShopEntityDaoConfig.initIdentityScope(type);

        carShopEntityDao = new CarShopEntityDao(carShopEntityDaoConfig, this);

        registerDao(CarShopEntity.class, carShopEntityDao);
    }

    public void clear() {
        // Empties the cached entities, so later loads read from the database again.
        carShopEntityDaoConfig.getIdentityScope().clear();
    }

    public CarShopEntityDao getCarShopEntityDao() {
        return carShopEntityDao;
    }

}
