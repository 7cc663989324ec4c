/*
 * Parsed reply that holds a list of collected videos, each with its id, cover, creation time and
 * duration.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Collected videos; the reply of removing collections carries the remaining list.
 */
public class CollectMp4Bean {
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
		private String cover_img;
		private long created;// seconds
		private String duration;

		public String getId() {
			return id;
		}

		public String getCover_img() {
			return cover_img;
		}

		/**
		 * This is in seconds, so multiply it by 1000L before using it as milliseconds.
		 */
		public long getCreated() {
			return created;
		}

		public String getDuration() {
			return duration;
		}
	}
}
