/*
 * Holds a status and a list of entries, each a uri and a url string.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class PushImgBean{
	public String status;
	public List<DataBean> data;

	public static class DataBean {
		public String uri;
		public String url;
	}
}
