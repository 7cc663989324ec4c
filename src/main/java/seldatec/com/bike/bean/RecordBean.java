package seldatec.com.bike.bean;

import java.util.List;

/**
 * A page of ride records. type "2" is outdoor, else indoor; locus is the track as a JSON array
 * of LatLngBean.
 */
public class RecordBean {
	private String status;
	private ErrorBean error;
	private List<DataEntity> data;

	public String getStatus() {
		return status;
	}

	public ErrorBean getError() {
		return error;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String type;
		private long created;// seconds
		private String ride_time;// seconds
		private String distance;
		private String calorie;
		private String speed;
		private String locus;

		public String getType() {
			return type;
		}

		public long getCreated() {
			return created;
		}

		public String getRide_time() {
			return ride_time;
		}

		public String getDistance() {
			return distance;
		}

		public String getCalorie() {
			return calorie;
		}

		public String getSpeed() {
			return speed;
		}

		public String getLocus() {
			return locus;
		}
	}
}
