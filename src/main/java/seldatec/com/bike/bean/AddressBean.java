/*
 * Holds one point as two public double coordinates, both zero until assigned.
 */
package seldatec.com.bike.bean;

//地址
public class AddressBean{
	public double latitude;
	public double longitude;
}
