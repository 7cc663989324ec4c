/*
 * Holds the WeChat prepay reply. data's seven fields are the values a WeChat pay request is built
 * from. They are kept as strings exactly as the server sent them, including the timestamp.
 */
package seldatec.com.bike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay reply: data holds the parameters of the WeChat pay request.
 */
public class WXPayBean {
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
		private String appid;
		private String partnerid;
		private String prepayid;
		/**
		 * package is a Java keyword, so the field takes another name. SerializedName maps the
		 * reply's package key onto it.
		 */
		@SerializedName("package")
		private String packageValue;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
