package seldatec.com.bike.bean;

import java.io.Serializable;

/**
 * Reply of ending a ride: the experience gained. data goes to BikeInfoActivity in an intent, so
 * it is Serializable.
 */
public class BikeFinishBean {
	private String status;
	private ErrorBean error;
	private DataEntity data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity implements Serializable {
		private String total;
		private String upgrade_experience;
		private String next_level;// image of the next level
		private String experience_percentage;

		public String getTotal() {
			return total;
		}

		public String getUpgrade_experience() {
			return upgrade_experience;
		}

		public String getNext_level() {
			return next_level;
		}

		public String getExperience_percentage() {
			return experience_percentage;
		}
	}
}
