/*
 * Models one circle post with author, text, location, optional video, and lists of comments,
 * praises and pictures. The outer class and all three nested classes implement Serializable, so a
 * post can be serialized as one graph if the List implementations held are serializable too.
 * Fields are public with no checks, and the lists stay null unless filled.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约小圈
 * 
 * 
 */
public class YueYeCricleBean implements Serializable {

	/**
	 * Time appears in two forms: add_time is a long and created is a String, while comment entries
	 * carry created as a long.
	 */
	public long add_time;
	public String created;
	public String id;
	public String is_praise;
	public String is_self;
	public String lat;
	public String lng;
	public String locate_address;
	public String nick_name;
	public String snap;
	public String text;
	public String type;
	public String user_id;
	public String video;
	public List<CommentsBean> comments;
	public List<PraiseBean> praises;
	public List<PicsBean> pics;

	public static class CommentsBean implements Serializable {
		public String id;
		public String user_id;
		public String nick_name;
		public String content;
		public String to_user_id;
		public String to_nick_name;
		public String snap;
		public long created;

		/**
		 * Prints ids, names and content but leaves out snap and created.
		 */
		@Override
		public String toString() {
			return "CommentsBean{" +
					"id='" + id + '\'' +
					", user_id='" + user_id + '\'' +
					", nick_name='" + nick_name + '\'' +
					", content='" + content + '\'' +
					", to_user_id='" + to_user_id + '\'' +
					", to_nick_name='" + to_nick_name + '\'' +
					'}';
		}
	}

	public static class PraiseBean implements Serializable {
		public String id;
		public String snap;
		public long created;
		public String nick_name;

		@Override
		public String toString() {
			return "PraiseBean{" +
					"id='" + id + '\'' +
					", snap='" + snap + '\'' +
					'}';
		}
	}

	public static class PicsBean implements Serializable {
		public String pic;
		public String height;
		public String width;
		public String type;

		@Override
		public String toString() {
			return "PicsBean{" +
					"pic='" + pic + '\'' +
					", height='" + height + '\'' +
					", width='" + width + '\'' +
					", type='" + type + '\'' +
					'}';
		}
	}
}
