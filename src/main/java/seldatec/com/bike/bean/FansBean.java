/*
 * Holds a page of user entries with a string total, a status and an error. The outer fields are
 * private behind accessors, while each entry's fields are public and also have getters and
 * setters, so both routes read and write the same values. Levels, counts and votes are all kept as
 * strings, so callers parse them before comparing.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class FansBean {

	private List<DataBean> data;
	private String status;
	/**
	 * A string, not a number, set independently of data, so it need not equal data.size().
	 */
	private String total;
	private ErrorBean error;

	public void setError(ErrorBean error) {
		this.error = error;
	}

	public ErrorBean getError() {
		return error;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Static, so entries exist without a FansBean; because its fields are public, the accessors
	 * are optional.
	 */
	public static class DataBean {
		public String id;//用户id
		public String type;
		public String     live_id;
		public String nickname;
		public String       signature;
		public String       snap;
		public String       sport_level;
		public String       anchor_level;
		public String       wealth_level;
		/**
		 * Kept as text like every count here; a caller comparing two values must parse them, since
		 * string order puts "10" before "9".
		 */
		public String       fans_number;
		public String       follow_status;
		public String yue_votes;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAnchor_level() {
			return anchor_level;
		}

		public String getLive_id() {
			return live_id;
		}

		public void setLive_id(String live_id) {
			this.live_id = live_id;
		}

		public void setAnchor_level(String anchor_level) {
			this.anchor_level = anchor_level;
		}

		/**
		 * Reads the field declared just below; where a field sits among the methods has no effect
		 * in Java.
		 */
		public String getContributions_num() {
			return contributions_num;
		}

		public void setContributions_num(String contributions_num) {
			this.contributions_num = contributions_num;
		}

		public String contributions_num;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getNickname() {
			return nickname;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public String getSignature() {
			return signature;
		}

		public void setSignature(String signature) {
			this.signature = signature;
		}

		public String getSnap() {
			return snap;
		}

		public void setSnap(String snap) {
			this.snap = snap;
		}

		public String getSport_level() {
			return sport_level;
		}

		public void setSport_level(String sport_level) {
			this.sport_level = sport_level;
		}

		public String getWealth_level() {
			return wealth_level;
		}

		public void setWealth_level(String wealth_level) {
			this.wealth_level = wealth_level;
		}

		public String getFans_number() {
			return fans_number;
		}

		public void setFans_number(String fans_number) {
			this.fans_number = fans_number;
		}

		public String getFollow_status() {
			return follow_status;
		}

		public void setFollow_status(String follow_status) {
			this.follow_status = follow_status;
		}

		public String getYue_votes() {
			return yue_votes;
		}

		public void setYue_votes(String yue_votes) {
			this.yue_votes = yue_votes;
		}
	}

}
