/*
 * Holds a status and a list of entries, each a nickname, an account and an avatar string.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class EditBlacklistBean{
	public List<DataBean> data;
	public String status;

	public class DataBean{
		public String nick_name;
		public String hx_account;
		public String snap;
	}
}
