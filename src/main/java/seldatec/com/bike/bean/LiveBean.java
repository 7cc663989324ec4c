/*
 * Parsed page of live rooms. Each room has its type code, cover and viewer count, with its anchor
 * nested as a separate object.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * A page of live rooms. type: "1" VR, "2" show, "3" HD.
 */
public class LiveBean {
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
		private String id;
		/**
		 * A text code compared with equals, one of the values in the class comment.
		 */
		private String type;
		private String cover;
		/**
		 * A count kept as text, shown as it arrives.
		 */
		private String viewers_number;
		private AnchorEntity anchor;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getCover() {
			return cover;
		}

		public String getViewers_number() {
			return viewers_number;
		}

		public AnchorEntity getAnchor() {
			return anchor;
		}

		/**
		 * The anchor has its own id, separate from the room id.
		 */
		public static class AnchorEntity {
			private String id;
			private String nickname;
			private String snap;

			public String getId() {
				return id;
			}

			public String getNickname() {
				return nickname;
			}

			public String getSnap() {
				return snap;
			}
		}
	}
}
