/*
 * Pairs a string payload and a status with an error object, all public and unchecked.
 */
package seldatec.com.bike.bean;

//获取背景
public class BackGroundBean{
	public String data;
    public ErrorBean error;
	public String status;
}
