/*
 * Wraps the riding totals reply as status, error and data. Each total is a String, so distance,
 * time and calorie must be parsed before any arithmetic.
 */
package seldatec.com.bike.bean;

/**
 * The user's riding totals, with the profile values the ride screens need.
 */
public class RideBean {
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
	 * A key missing from the reply leaves its field null, so its getter returns null rather than
	 * an empty string.
	 */
	public static class DataBean {
		private String total_distance;
		private String total_time;
		private String total_calorie;
		private String body_weight;
		private String sex;// "0": not set

		public String getTotal_distance() {
			return total_distance;
		}

		public String getTotal_time() {
			return total_time;
		}

		public String getTotal_calorie() {
			return total_calorie;
		}

		public String getBody_weight() {
			return body_weight;
		}

		public String getSex() {
			return sex;
		}
	}
}
