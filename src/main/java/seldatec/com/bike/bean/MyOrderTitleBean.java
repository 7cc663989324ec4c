package seldatec.com.bike.bean;

//管理订单标题
public class MyOrderTitleBean{
    public String id;//    id
    public String create;//    创建时间
    /**
     * All three are strings, and create is not parsed into a time here.
     */
    public String  status;// 成功，失败
}
