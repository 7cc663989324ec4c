/*
 * Bundles a sender's nickname, ids, type and two level strings with one nested item record holding
 * an image, an avatar and a name, through public fields and two constructor pairs.
 */
package seldatec.com.bike.bean;

//发送购物车
public class ChatRoomCarBean {
	public String fromNick;
	public String fromId;
	public String userType;
	public String level;
	public String zblevel;
	public String userId;
	public DataEntity car;//商品

	public ChatRoomCarBean() {
	}
	/**
	 * Sets all seven fields; the no-argument form leaves every field null.
	 */
	public ChatRoomCarBean(String fromNick, String fromId, String userType, String level, String zblevel, String userId, DataEntity car) {
		super();
		this.fromNick = fromNick;
		this.userType = userType;
		this.level = level;
		this.zblevel = zblevel;
		this.userId = userId;
		this.car = car;
		this.fromId = fromId;
	}
	public static class DataEntity {
		public String Car_img;//图片
		public String fromSnap;//头像
		public String Car_name;//商品名字

		/**
		 * The parameters differ from the capitalised fields only by case, so those two assignments
		 * need no this.
		 */
		public DataEntity(String car_img, String fromSnap, String car_name) {
			Car_img = car_img;
			this.fromSnap = fromSnap;
			Car_name = car_name;
		}

		public DataEntity() {
		}
	}
}
