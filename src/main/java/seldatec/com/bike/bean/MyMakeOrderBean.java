package seldatec.com.bike.bean;

import java.io.Serializable;

/**
 * All fields are strings, counts and price included, so parse them before arithmetic.
 */
public class MyMakeOrderBean implements Serializable{
	public String pic;// title_image(specification)
	public String  number;//成功，失败图片number
	public String  number2;//成功，失败图片number
	public String state;   //title+title2,
	public String price;//ecec_order_member_embalm_gift
	public String zong;//总共多少件
	public String content;//product_name
	public String time;//created
}
