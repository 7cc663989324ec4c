/*
 * Holds a comment list response: a status, a total count kept as text, and a list of entries. Each
 * entry carries author and reply-target ids and names, snap, content and a long creation time.
 */
package seldatec.com.bike.bean;

import java.util.List;

/**
 * 约小圈--评论
 * 
 *
 */
public class YueYeComentBean {

	public String status;
	public String total;
	public List<DataBean> data;

	/**
	 * A non-static inner class, so each instance needs an enclosing YueYeComentBean (outer.new
	 * DataBean(...)). It has only the eight-argument constructor and no no-argument one.
	 */
	public class DataBean {

		public String id;
		public String content;
		public String snap;
		public long created;
		public String nick_name;
		public String to_user_id;
		public String to_nick_name;
		public String user_id;

		public DataBean(String id, String content, String snap, long created, String nick_name, String to_user_id,
				String to_nick_name, String user_id) {
			this.id = id;
			this.content = content;
			this.snap = snap;
			this.created = created;
			this.nick_name = nick_name;
			this.to_user_id = to_user_id;
			this.to_nick_name = to_nick_name;
			this.user_id = user_id;

		}

	}

}
