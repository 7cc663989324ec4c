/*
 * Wraps a list item and tags it with an int type chosen from the item's runtime class.
 */
package seldatec.com.bike.bean;

//管理订单界面的数据
public class MyMakeListManager{
    public Object object;
    public int type;                                            //用来代表数据类型
    /**
     * 数据类型（图片和标题）
     */
    public static final int TYPE_PIC = 0;//不确定图片的开头
    public static final int TYPE_TITLE = 1;//不确定图片的结尾
    public static final int TYPE_BOOTOM = 2;//总数和合计

    /**
     * Checks for MyOrderBean.DataBean, then MyOrderTitleBean, then MyOrderBottomBean; any other
     * object, or null, leaves type at 0, which equals TYPE_PIC.
     */
    public MyMakeListManager(Object object) {
        this.object = object;
        if (object instanceof MyOrderBean.DataBean)
            type = TYPE_PIC;
        else if (object instanceof MyOrderTitleBean)
            type = TYPE_TITLE;
        else if (object instanceof MyOrderBottomBean)
            type = TYPE_BOOTOM;
    }
}
