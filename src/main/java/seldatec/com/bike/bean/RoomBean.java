/*
 * Reply for entering a live room. The outer status and error tell whether the call worked, and
 * data describes the room. data and every type it reaches implement Serializable because Java
 * serialization writes the whole object graph. A single nested type that was not serializable
 * would make putting data into an intent throw.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A live room: its stream, chat room, anchor, guards and the viewer's own info. status "0" means
 * closed. data goes to LiveActivity in an intent, so it is Serializable. Sending a gift answers
 * with the same shape (the viewer's new star diamond balance in userinfo).
 */
public class RoomBean {
	/**
	 * This is the call's outcome, not the room's. data.status carries whether the room is open or
	 * closed.
	 */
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

	public static class DataEntity implements Serializable {
		private String id;
		private String type;// "1" VR, "2" show, "3" HD
		private String status;// "0" closed, "1" open
		/**
		 * Identifier of the room's chat room, kept apart from the room id above.
		 */
		private String chatroomsid;
		private String rtml;// stream address
		private String anchor_window_url;
		private AnchorEntity anchor;
		/**
		 * Describes the viewer watching the room, not the anchor.
		 */
		private UserinfoEntity userinfo;
		/**
		 * The anchor's guards. Each entry carries only an id and an avatar (snap).
		 */
		private List<AnchorGuardListEntity> anchor_guard_list;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getStatus() {
			return status;
		}

		public String getChatroomsid() {
			return chatroomsid;
		}

		public String getRtml() {
			return rtml;
		}

		public String getAnchor_window_url() {
			return anchor_window_url;
		}

		public AnchorEntity getAnchor() {
			return anchor;
		}

		public UserinfoEntity getUserinfo() {
			return userinfo;
		}

		public List<AnchorGuardListEntity> getAnchor_guard_list() {
			return anchor_guard_list;
		}

		public static class AnchorEntity implements Serializable {
			private String id;
			private String nickname;
			private String snap;
			private String fans_number;
			private String follow_status;// "0": not followed
			/**
			 * Public, unlike the other fields, so it can be read directly as well as through
			 * getAnchor_points.
			 */
			public String anchor_points;

			public String getId() {
				return id;
			}

			public String getNickname() {
				return nickname;
			}

			public String getSnap() {
				return snap;
			}

			public String getFans_number() {
				return fans_number;
			}

			public String getFollow_status() {
				return follow_status;
			}

			public String getAnchor_points() {
				return anchor_points;
			}
		}

		public static class UserinfoEntity implements Serializable {
			private String id;
			private String nick_name;
			private String snap;
			private String wealth_level;
			private String anchor_level;
			/**
			 * Kept as text, so it must be parsed before the balance is compared or changed.
			 */
			private String star_diamond;
			/**
			 * The viewer's car, with only a picture and a name.
			 */
			private CarDataEntity car_data;

			public String getId() {
				return id;
			}

			public String getNick_name() {
				return nick_name;
			}

			public String getSnap() {
				return snap;
			}

			public String getWealth_level() {
				return wealth_level;
			}

			public String getAnchor_level() {
				return anchor_level;
			}

			public String getStar_diamond() {
				return star_diamond;
			}

			public CarDataEntity getCar_data() {
				return car_data;
			}

			public static class CarDataEntity implements Serializable {
				private String img;
				private String name;

				public String getImg() {
					return img;
				}

				public String getName() {
					return name;
				}
			}
		}

		public static class AnchorGuardListEntity implements Serializable {
			private String id;
			private String snap;

			public String getId() {
				return id;
			}

			public String getSnap() {
				return snap;
			}
		}
	}
}
