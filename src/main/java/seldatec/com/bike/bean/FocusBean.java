/*
 * Parsed follow or unfollow reply; status is a public field, while error and data are read through
 * getters.
 */
package seldatec.com.bike.bean;

/**
 * Follow / unfollow reply; data.follow_status is "1" once followed.
 */
public class FocusBean {
	public String status;
	private ErrorBean error;
	private DataBean data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean {
		private String follow_status;

		public String getFollow_status() {
			return follow_status;
		}
	}
}
