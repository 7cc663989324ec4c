/*
 * Holds a status, an error and a list of account-and-password string pairs.
 */
package seldatec.com.bike.bean;

import java.util.List;

//获取密码和账号
public class HuanXinBean{
	public String status;
    public ErrorBean error;
	public List<DataBean> data;

	public static class DataBean {
		public String hx_account;
		public String hx_paw;
	}
}
