/*
 * Serializable comment record with author, reply target, text and a long creation time; toString
 * prints every field.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;

public class ComentsBean implements Serializable{
	public String snap;//头像
	public String user_id;//用户id
	public String id;//评论id
	public String nick_name;//用户昵称
	public String content;//文字
	public long created;//时间
	public String to_nick_name;
	public String to_user_id;

	public ComentsBean(){
	}
	/**
	 * Sets only avatar, nickname, text and time; user_id, id and both reply-target fields stay
	 * null, and toString shows them as null.
	 */
	public ComentsBean(String snap, String nick_name, String content, long created) {
		this.snap = snap;
		this.nick_name = nick_name;
		this.content = content;
		this.created = created;
	}

	@Override
	public String toString() {
		return "ComentsBean{" +
				"snap='" + snap + '\'' +
				", user_id='" + user_id + '\'' +
				", id='" + id + '\'' +
				", nick_name='" + nick_name + '\'' +
				", content='" + content + '\'' +
				", to_user_id='" + to_user_id + '\'' +
				", to_nick_name='" + to_nick_name + '\'' +
				", created=" + created +
				'}';
	}
}
