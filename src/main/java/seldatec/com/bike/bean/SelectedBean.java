/*
 * Reply of one page of featured videos. status and error report the outcome. data holds one entry
 * per video with just what a list row shows: id, title, cover image and play count, all as text.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Reply of the featured video list (video_list).
 */
public class SelectedBean {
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
		private String title;
		private String cover_img;
		private String count;// plays

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getCover_img() {
			return cover_img;
		}

		public String getCount() {
			return count;
		}
	}
}
