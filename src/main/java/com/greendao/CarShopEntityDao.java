/*
 * Maps CarShopEntity to the CAR_SHOP_ENTITY table for greenDAO. Static methods create and drop the
 * table, and bindValues writes an entity's fields into a statement. The readers build or refill
 * entities from a cursor row. Properties, createTable, bindValues and the readers all use the same
 * column order: id, shop_id, number, user_id.
 */
package com.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CAR_SHOP_ENTITY".
*/
public class CarShopEntityDao extends AbstractDao<CarShopEntity, Long> {

    public static final String TABLENAME = "CAR_SHOP_ENTITY";

    /**
     * Properties of entity CarShopEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column's position, matching createTable and the
         * readers' cursor offsets. Only Id is marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Shop_id = new Property(1, String.class, "shop_id", false, "SHOP_ID");
        public final static Property Number = new Property(2, int.class, "number", false, "NUMBER");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
    };


    public CarShopEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns a row id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_SHOP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SHOP_ID\" TEXT," + // 1: shop_id
                "\"NUMBER\" INTEGER NOT NULL ," + // 2: number
                "\"USER_ID\" TEXT);"); // 3: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_SHOP_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CarShopEntity entity) {
        // Statements are reused, so bindings are cleared first. A null field then stays unbound
        // and is stored as NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLiteStatement indexes start at 1, so column position n is bound at n + 1.
            stmt.bindLong(1, id);
        }

        String shop_id = entity.getShop_id();
        if (shop_id != null) {
            stmt.bindString(2, shop_id);
        }
        stmt.bindLong(3, entity.getNumber());

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CarShopEntity readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the same reader works
        // when other columns come first.
        CarShopEntity entity = new CarShopEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shop_id
            cursor.getInt(offset + 2), // number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // user_id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarShopEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShop_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CarShopEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CarShopEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
