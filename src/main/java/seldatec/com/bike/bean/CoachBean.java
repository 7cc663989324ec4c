/*
 * Serializable record of four public strings, with price kept as text rather than a number.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;

public class CoachBean implements  Serializable{
	public String pic;//教练图片
	public String name;//教练名字
	public String price;//价格
	public String skilled;//教练擅长,拥有的证书
}
