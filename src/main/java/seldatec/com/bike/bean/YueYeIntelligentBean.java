/*
 * Holds a status and a list of user entries. Each entry has levels, a fan count, a follow status
 * and a nested Room with cover, id, type and status.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class YueYeIntelligentBean {

	public String status;
	public List<DataBean> data;

	public static class DataBean {

		public String fans_number;
		public String snap;
		public String anchor_points;
		public Room room;
		public String wealth_level;
		public String anchor_level;
		public String id;
		public String nickname;
		public String sport_level;
		public String follow_status;

		public static class Room {

			public String cover;
			public String id;
			public String type;
			public String status;
		}
	}
}
