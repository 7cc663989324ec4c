/*
 * Carries two public string fields, data and status, with no behaviour.
 */
package seldatec.com.bike.bean;

public class AddFriendBean{
	   public String data;
	   public String status;
}
