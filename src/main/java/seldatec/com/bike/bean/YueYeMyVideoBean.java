package seldatec.com.bike.bean;

import java.util.List;

/**
 * The user's own or collected videos. is_delect marks a row removed on the client.
 */
public class YueYeMyVideoBean {
	public String status;
	public List<DataBean> data;

	public static class DataBean {
		public String id;
		public String title;
		public String cover_img;
		public String duration;
		public long created;// seconds
		private boolean is_delect;

		public boolean getIs_delect() {
			return is_delect;
		}

		public void setIs_delect(boolean is_delect) {
			this.is_delect = is_delect;
		}
	}
}
