/*
 * Holds an int item count and a price kept as a string.
 */
package seldatec.com.bike.bean;

//管理订单的底部数据
public class MyOrderBottomBean{
    public int number;//    商品总数（属于OrderNum ）
    public String price;//（属于MakePriceBean）
}
