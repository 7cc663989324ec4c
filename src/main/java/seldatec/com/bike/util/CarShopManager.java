/*
 * Keeps per-user cart counts in a greenDAO table, one row per item id and user id pair holding a
 * quantity. Callers get the shared instance through getInstance, which must run before any other
 * method because it sets the static DAO the rest use. Each write first queries by item and user
 * and acts on the first match only.
 */
package seldatec.com.bike.util;

import android.content.Context;

import com.greendao.CarShopEntity;
import com.greendao.CarShopEntityDao;
import com.greendao.DaoSession;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import seldatec.com.bike.application.MyApplication;
import seldatec.com.bike.bean.CarShopNumber;

public class CarShopManager {
    private static CarShopManager instance;
    private static DaoSession mDaoSession;
    private static CarShopEntityDao carShopEntityDao;

    public static CarShopManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CarShopManager.class) {
                if (instance == null) {
                    instance = new CarShopManager();
                }
            }
            // The session and DAO are set only when instance was null at entry, so later calls
            // reuse the DAO from the first context.
            mDaoSession = MyApplication.getDaoSession(context);
            carShopEntityDao = mDaoSession.getCarShopEntityDao();
        }
        return instance;
    }

    /**
     * 添加购物车
     */
    public void inster(String id, String user_id) {
        QueryBuilder qb = carShopEntityDao.queryBuilder();
        qb.where(CarShopEntityDao.Properties.Shop_id.eq(id), CarShopEntityDao.Properties.User_id.eq(user_id));
        List<CarShopEntity> entityList = qb.list();
        // An existing row is rewritten with its same key and count plus one, e.g. 2 becomes 3;
        // otherwise a new row starts at 1 with a null key for greenDAO to assign.
        if (entityList.size() != 0) {
            //数据库存在这条数据
            ContentUtil.makeLog("lzz", "entity:" + entityList.get(0).getShop_id() + entityList.get(0).getNumber());
            carShopEntityDao.update(new CarShopEntity(entityList.get(0).getId(), id, entityList.get(0).getNumber() + 1, user_id));
        } else {
            //数据库不存在这条数据
            carShopEntityDao.insert(new CarShopEntity(null, id, 1, user_id));
        }
    }

    /**
     * 减少购物车
     */
    public void dec(String id, String user_id) {
        QueryBuilder qb = carShopEntityDao.queryBuilder();
        qb.where(CarShopEntityDao.Properties.Shop_id.eq(id), CarShopEntityDao.Properties.User_id.eq(user_id));
        List<CarShopEntity> entityList = qb.list();
        // Count drops by one with no lower bound and the row stays even at zero; only detele
        // removes it. Nothing happens when no row matches.
        if (entityList.size() != 0) {
            //数据库存在这条数据
            carShopEntityDao.update(new CarShopEntity(entityList.get(0).getId(), id, entityList.get(0).getNumber() - 1, user_id));
        }
    }

    /**
     * 删除购物车中的商品
     */
    public void detele(String id, String user_id) {
        QueryBuilder qb = carShopEntityDao.queryBuilder();
        qb.where(CarShopEntityDao.Properties.Shop_id.eq(id), CarShopEntityDao.Properties.User_id.eq(user_id));
        List<CarShopEntity> entityList = qb.list();
        // Deletes by the stored primary key of the first match.
        if (entityList.size() != 0) {
            //数据库存在这条数据
            carShopEntityDao.deleteByKey(entityList.get(0).getId());
        }
    }

    /**
     * 查询一共有多少number
     */
    public int getNumber(String user_id) {
        // Sums quantities across every row of the user, so two rows of 2 and 3 give 5; no rows
        // give 0.
        int number = 0;
        List<CarShopEntity> entityList = carShopEntityDao.queryBuilder().where(CarShopEntityDao.Properties.User_id.eq(user_id)).list();
        ContentUtil.makeLog("lzz", "查询结果:" + entityList.size());
        if (entityList.size() > 0) {
            for (CarShopEntity entity : entityList) {
                number += entity.getNumber();
            }
            ContentUtil.makeLog("lzz", "查询总数:" + number);
        }
        return number;
    }

    /**
     * 查询到结果后取到id和number
     */
    public ArrayList<CarShopNumber> getList(String user_id) {
        ArrayList<CarShopNumber> arrayList = null;
        // Rows come highest Id first; the result is an empty list rather than null when the user
        // has no rows.
        List<CarShopEntity> entityList = carShopEntityDao.queryBuilder().where(CarShopEntityDao.Properties.User_id.eq(user_id)).orderDesc(CarShopEntityDao.Properties.Id).list();
        ContentUtil.makeLog("lzz", "查询结果:" + entityList.size());
        if (entityList.size() > 0) {
            arrayList = new ArrayList<>();
            for (CarShopEntity entity : entityList) {
                CarShopNumber carShopNumber = new CarShopNumber();
                carShopNumber.id = entity.getShop_id();
                carShopNumber.number = entity.getNumber();
                arrayList.add(carShopNumber);
            }
            ContentUtil.makeLog("lzz", "查询LIST:" + arrayList);
        } else {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * Removes rows of all users, not just one.
     */
    public void clearAll() {
        carShopEntityDao.deleteAll();
    }
}
