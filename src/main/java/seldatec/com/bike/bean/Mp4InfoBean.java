/*
 * Parsed detail of one user video. The video's own fields and the uploader's id, nickname, avatar
 * and video count sit side by side in one object, followed by the comment list.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * Detail of a user video, with its uploader and comments.
 */
public class Mp4InfoBean {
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

	public static class DataEntity {
		private String id;
		/**
		 * Kept under this name as it stands.
		 */
		private String titile;
		private String uri;
		private String cover_img;
		private String count;// plays
		private long created;// seconds
		private String is_collect;// "1": collected
		private String user_id;
		private String nick_name;
		private String snap;
		private String video_count;
		/**
		 * Public and read directly; unlike the other fields it has no getter.
		 */
		public List<ComentsBean> comments;

		public String getId() {
			return id;
		}

		public String getTitile() {
			return titile;
		}

		public String getUri() {
			return uri;
		}

		public String getCover_img() {
			return cover_img;
		}

		public String getCount() {
			return count;
		}

		public long getCreated() {
			return created;
		}

		public String getIs_collect() {
			return is_collect;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getSnap() {
			return snap;
		}

		public String getVideo_count() {
			return video_count;
		}
	}
}
