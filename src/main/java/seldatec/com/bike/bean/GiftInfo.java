/*
 * Describes a gift: sender avatar, count, id, name, a long time and an int my_num.
 */
package seldatec.com.bike.bean;

public class GiftInfo {
	public long time;
	public String fromSnap;//发送者
	public String gnum;//礼物个数
	public String id;//图片地址
	public String name;//礼物名称
	public int my_num;//自己的龙币

	public void setTime(long time) {
		this.time = time;
	}
	public void setGnum(String gnum) {
		this.gnum = gnum;
	}

	/**
	 * Leaves time and my_num at 0; the five-argument form also sets time, and neither constructor
	 * sets my_num.
	 */
	public GiftInfo(String fromSnap,  String gnum,String id,String name) {
		this.fromSnap = fromSnap;
		this.gnum = gnum;
		this.id = id;
		this.name = name;
	}

	public GiftInfo(String fromSnap, String gnum, String id, String name, long time) {
		this.fromSnap = fromSnap;
		this.gnum = gnum;
		this.id = id;
		this.name = name;
		this.time = time;
	}

	public GiftInfo() {
	}
}
