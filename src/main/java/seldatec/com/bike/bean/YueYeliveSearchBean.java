package seldatec.com.bike.bean;

import java.util.List;

public class YueYeliveSearchBean {

	/**
	 * status : 200 data : [{"fans_number":"","snap":"","anchor_points":"","wealth_level":"",
	 * "anchor_level":"","id":"","nickname":"","live_id":"","sport_level":"",
	 * "follow_status":""}]
	 */

	public String status;
	/**
	 * These entries have the same user fields as YueYeIntelligentBean, but here live_id is a plain
	 * String instead of a nested Room.
	 */
	public List<DataBean> data;

	public static class DataBean {
		/**
		 * fans_number : snap : anchor_points : wealth_level : anchor_level : id :
		 * nickname : live_id : sport_level : follow_status :
		 */

		public String fans_number;
		public String snap;
		public String anchor_points;
		public String wealth_level;
		public String anchor_level;
		public String id;
		public String nickname;
		public String live_id;
		public String sport_level;
		public String follow_status;
	}
}
