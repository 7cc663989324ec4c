/*
 * Holds a user's profile page: a status plus one DataBean carrying identity, social counts,
 * levels, a live-room record, a list of daily distance records and a nested user-info block. The
 * nested types only store values, and their toString methods build readable dumps, each leaving
 * some fields out. UserInfo and Room.Anchor are inner classes, so each instance needs an enclosing
 * DataBean or Room; the other nested types are static.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

//YueYeInRoomBean返回个人页面信息
public class HomepageBean{
	public String status;
	public DataBean data;

	@Override
	public String toString() {
		return "HomepageBean{" +
				"status='" + status + '\'' +
				", data=" + data +
				'}';
	}

	public static class DataBean {
		public String id;
		public String snap;
		public String nickname;//字符串, 主播昵称
		public String relationship;
		public String live_id;//直播间ID
		public String signature;//签名
		public String fans_number;//粉丝数
		public String follow_number;//关注数
		public String anchor_points;
		public String follow_status;//粉丝关注状态
		public String sport_level;//运动等级
		public String anchor_level;//主播等级
		public String wealth_level;//财富等级
		public String consumption;
		public String yue_votes_total;
		public String type;//	：live 直播中，off 未开播，media 视频直播间，studio 低谷之原创工作室，<br>yueye 月夜官方直播间，hardware 硬件直播间（带货），future_h 预告的硬件直播（带货），
		/**
		 * Entries are plain strings; the list is null until assigned and is printed whole by
		 * DataBean's toString.
		 */
		public List<String> guard_list;
		public Room room;//直播间信息
		public String today_distance;
		/**
		 * A long, unlike today_distance, which is text; if no value is assigned it reads 0.
		 */
		public long total_ranking;

		/**
		 * Each Record pairs a distance string with a long day value; the list is null until
		 * assigned.
		 */
		public List<Record> history_record;//	array,  historyRecord
		public UserInfo userinfo;//用户信息
		public String hx_account;

		/**
		 * Covers every field except hx_account; room, history_record and userinfo print through
		 * their own toString, and UserInfo has none, so it shows as its class name and hash.
		 */
		@Override
		public String toString() {
			return "DataBean{" +
					"id='" + id + '\'' +
					", snap='" + snap + '\'' +
					", nickname='" + nickname + '\'' +
					", relationship='" + relationship + '\'' +
					", live_id='" + live_id + '\'' +
					", signature='" + signature + '\'' +
					", fans_number='" + fans_number + '\'' +
					", follow_number='" + follow_number + '\'' +
					", anchor_points='" + anchor_points + '\'' +
					", follow_status='" + follow_status + '\'' +
					", sport_level='" + sport_level + '\'' +
					", anchor_level='" + anchor_level + '\'' +
					", wealth_level='" + wealth_level + '\'' +
					", consumption='" + consumption + '\'' +
					", yue_votes_total='" + yue_votes_total + '\'' +
					", type='" + type + '\'' +
					", guard_list=" + guard_list +
					", today_distance='" + today_distance + '\'' +
					", total_ranking=" + total_ranking +
					", history_record=" + history_record +
					", room=" + room +
					", userinfo=" + userinfo +
					'}';
		}

		public static class Room {
			public String id;//直播间ID
			public String status;//直播状态
			public String cover;//string, 封面，默认为空
			public String type;//	：live 直播中，off 未开播，media 视频直播间，studio 低谷之原创工作室，<br>yueye 月夜官方直播间，hardware 硬件直播间（带货），future_h 预告的硬件直播（带货），
			public Anchor anchor;//anchor对象
			public String viewers_number;
			public String title;//标题

			/**
			 * Prints only id, status, cover and type; anchor, viewers_number and title are left
			 * out.
			 */
			@Override
			public String toString() {
				return "Room{" +
						"id='" + id + '\'' +
						", status='" + status + '\'' +
						", cover='" + cover + '\'' +
						", type='" + type + '\'' +
						'}';
			}

			/**
			 * Non-static, so creating one needs an existing Room, as in room.new Anchor().
			 */
			public class Anchor {
				public String nickname;//字符串, 主播昵称
				public String   signature;//签名
				public String  snap;//头像
			}
		}
		/**
		 * Static; toString prints distance quoted and day as a plain number.
		 */
		public static class Record {

			@Override
			public String toString() {
				return "Record{" +
						"distance='" + distance + '\'' +
						", day=" + day +
						'}';
			}

			public String distance;//string, 公里数
			public long day;//当日凌晨时间戳
		}
		/**
		 * Serializable and non-static, so each instance holds a reference to its DataBean; heart
		 * rate, weight and birthday are strings like the rest.
		 */
		public class UserInfo implements Serializable {
        public String snap;                               //头像
        public String nick_name;                          //昵称
        public String sex;                                //性别
        public String birthday;                             //生日
        public String signature;                          //签名
        public String heart_rate;                           //心率
        public String body_weight;                          //体重

			public String getSnap() {
				return snap;
			}

			public void setSnap(String snap) {
				this.snap = snap;
			}

			public String getHeart_rate() {
				return heart_rate;
			}

			public void setHeart_rate(String heart_rate) {
				this.heart_rate = heart_rate;
			}

			public String getBody_weight() {
				return body_weight;
			}

			public void setBody_weight(String body_weight) {
				this.body_weight = body_weight;
			}

			public String getBirthday() {
				return birthday;
			}

			public void setBirthday(String birthday) {
				this.birthday = birthday;
			}

			public String getNick_name() {
				return nick_name;
			}

			public void setNick_name(String nick_name) {
				this.nick_name = nick_name;
			}

			public String getSignature() {
				return signature;
			}

			public void setSignature(String signature) {
				this.signature = signature;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}
		}
	}
}
