/*
 * Reply for one featured video's detail page. It carries what the player needs (uri, video_mode),
 * what the page shows (title, introduction, cover, plays, creation time), the praise state with
 * its count, and the comments. All scalar values arrive as strings.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Detail of a featured (VR) video.
 */
public class SelectedInfoBean {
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
		private String id;
		private String title;
		private String introduction;
		private String uri;
		private String video_mode;
		private String cover_img;
		private String count;// plays
		/**
		 * Kept as text here, unlike the long seconds value of ride records.
		 */
		private String created;
		private String is_praise;// "1": praised
		private String praise_number;
		/**
		 * The comments shown under the video, one ComentsBean per comment. The list is null when
		 * the reply has no comments key.
		 */
		private List<ComentsBean> comments;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getUri() {
			return uri;
		}

		public String getVideo_mode() {
			return video_mode;
		}

		public String getCover_img() {
			return cover_img;
		}

		public String getCount() {
			return count;
		}

		public String getCreated() {
			return created;
		}

		public String getIs_praise() {
			return is_praise;
		}

		public String getPraise_number() {
			return praise_number;
		}

		public List<ComentsBean> getComments() {
			return comments;
		}
	}
}
