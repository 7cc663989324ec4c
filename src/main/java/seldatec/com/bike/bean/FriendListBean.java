/*
 * Parsed friend list reply with only public fields, read directly; it has no error object.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Friend list / user search reply.
 */
public class FriendListBean {
	public String status;
	public List<DataBean> data;

	public static class DataBean {
		public String id;
		public String hx_account;
		public String nick_name;
		public String snap;
	}
}
