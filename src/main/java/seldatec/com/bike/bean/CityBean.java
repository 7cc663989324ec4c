package seldatec.com.bike.bean;

import java.util.List;

/**
 * Region tree: provinces, their cities in children, and the cities' districts in theirs.
 */
public class CityBean {
	private String status;
	private ErrorBean error;
	private List<DataBean> data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private String id;
		private String cityname;
		private List<DataBean> children;

		public String getId() {
			return id;
		}

		public String getCityname() {
			return cityname;
		}

		public List<DataBean> getChildren() {
			return children;
		}
	}
}
