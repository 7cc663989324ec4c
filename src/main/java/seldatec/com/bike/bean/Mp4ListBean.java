/*
 * Parsed page of a user's uploaded videos, one DataEntity per row with title, nickname, cover,
 * duration and creation time.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * A page of a user's uploaded videos.
 */
public class Mp4ListBean {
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
		private String titile;
		private String nick_name;
		private String cover_img;
		private String duration;
		private long created;// seconds

		public String getId() {
			return id;
		}

		public String getTitile() {
			return titile;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getCover_img() {
			return cover_img;
		}

		public String getDuration() {
			return duration;
		}

		/**
		 * This is in seconds; multiply it by 1000L to get milliseconds.
		 */
		public long getCreated() {
			return created;
		}
	}
}
