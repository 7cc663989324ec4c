/*
 * Plain data holder for one row of CAR_SHOP_ENTITY, built and filled by CarShopEntityDao.
 */
package com.greendao;

/**
 * Entity mapped to table "CAR_SHOP_ENTITY".
 */
public class CarShopEntity {

    /**
     * A null id lets an insert take a new row id, which CarShopEntityDao writes back.
     */
    private Long id;
    private String shop_id;
    /**
     * Primitive, matching the NOT NULL column.
     */
    private int number;
    private String user_id;

    public CarShopEntity(Long id, String shop_id, int number, String user_id) {
        this.id = id;
        this.shop_id = shop_id;
        this.number = number;
        this.user_id = user_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
