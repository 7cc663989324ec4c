/*
 * Links a string id to an int count, and toString prints both with the id quoted.
 */
package seldatec.com.bike.bean;

public class CarShopNumber {
    public String id;
    public int number;
    @Override
    public String toString() {
        return "CarShopNumber{" +
                "id='" + id + '\'' +
                ", number=" + number +
                '}';
    }
}
