package seldatec.com.bike.bean;

/**
 * Reply of binding a phone number to a third-party login: the signed-in user.
 */
public class BindBean {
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

	public static class DataBean {
		private String id;
		private String token;
		private String nick_name;
		private String snap;

		public String getId() {
			return id;
		}

		public String getToken() {
			return token;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getSnap() {
			return snap;
		}
	}
}
