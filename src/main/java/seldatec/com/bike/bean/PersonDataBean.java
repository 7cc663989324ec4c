/*
 * Holds the reply in three parts: status, the error when the call failed, and data with the
 * profile as the server saved it. There are only getters, so callers read the reply but never
 * change it.
 */
package seldatec.com.bike.bean;

/**
 * Reply of submitting the first profile: the user as saved.
 */
public class PersonDataBean {
	private String status;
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

	/**
	 * Every profile value arrives as text, weight and birthday included, so a caller must parse
	 * numbers before using them.
	 */
	public static class DataBean {
		private String id;
		private String snap;
		private String nick_name;
		private String birthday;
		private String sex;
		private String body_weight;
		private String mobile;
		private String recommend;
		private String qrcode;

		public String getId() {
			return id;
		}

		public String getSnap() {
			return snap;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getSex() {
			return sex;
		}

		public String getBody_weight() {
			return body_weight;
		}

		public String getMobile() {
			return mobile;
		}

		public String getRecommend() {
			return recommend;
		}

		public String getQrcode() {
			return qrcode;
		}
	}
}
