/*
 * Parsed gym detail reply. status and error stay outside data, so only DataBean and its coach
 * entries are Serializable. DataBean carries the address, phone, coach count, image strings,
 * comments and coach list that are sent on in an intent.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gym detail: pictures, contact, coaches and member comments. data goes to CoachListActivity in
 * an intent, so it is Serializable.
 */
public class GymDetilBean {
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

	/**
	 * Serializing fails at runtime unless every object inside it can be serialized. The String
	 * lists and CoachListBean are covered, and ComentsBean has to be Serializable as well.
	 */
	public static class DataBean implements Serializable {
		private String id;
		private String address;
		private String phone;
		private String coach_count;
		private List<String> images;
		private List<ComentsBean> comments;
		private List<CoachListBean> coach_list;

		public String getId() {
			return id;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone() {
			return phone;
		}

		public String getCoach_count() {
			return coach_count;
		}

		public List<String> getImages() {
			return images;
		}

		public List<ComentsBean> getComments() {
			return comments;
		}

		public List<CoachListBean> getCoach_list() {
			return coach_list;
		}

		/**
		 * Each coach has its own Serializable marker because it is held in a list of DataBean.
		 */
		public static class CoachListBean implements Serializable {
			private String name;
			private String snap;
			private String price;// per lesson
			/**
			 * Kept under this name as it stands.
			 */
			private String kill;// what the coach is skilled in

			public String getName() {
				return name;
			}

			public String getSnap() {
				return snap;
			}

			public String getPrice() {
				return price;
			}

			public String getKill() {
				return kill;
			}
		}
	}
}
