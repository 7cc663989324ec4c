/*
 * Login reply whose data carries the session token and the user's ids and profile. Unlike most
 * replies, data and its fields are public, so code may read or set them directly as well as
 * through getters. hx_account and hx_paw can only be reached directly, since they have no getters.
 */
package seldatec.com.bike.bean;

/**
 * Login reply.
 */
public class UserBean {
	private String status;
	private ErrorBean error;
	public DataEntity data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		public String id;
		public String token;
		public String nick_name;
		public String snap;
		public String mobile;
		public String body_weight;
		public String hx_account;
		public String hx_paw;
		public String acc_id;
		public String acc_token;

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

		public String getMobile() {
			return mobile;
		}

		public String getBody_weight() {
			return body_weight;
		}

		public String getAcc_id() {
			return acc_id;
		}

		public String getAcc_token() {
			return acc_token;
		}
	}
}
