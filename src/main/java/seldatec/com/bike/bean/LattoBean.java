/*
 * Parsed reply with the riders around a point, each with an id, an avatar and a position.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Riders near a point, each with position and avatar.
 */
public class LattoBean {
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
		private String snap;
		/**
		 * lat and lng arrive as text and must be parsed into numbers before they can place a
		 * marker; a malformed value makes Double.parseDouble throw.
		 */
		private String lat;
		private String lng;

		public String getId() {
			return id;
		}

		public String getSnap() {
			return snap;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}
}
