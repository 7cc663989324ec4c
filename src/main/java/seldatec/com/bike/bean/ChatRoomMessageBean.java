/*
 * Describes one chat-room message: its type, sender details, optional text and an attached
 * GiftInfo, with phone_pc and textColor pre-set on every instance.
 */
package seldatec.com.bike.bean;

//所有的弹幕接收到就发它
public class ChatRoomMessageBean {
	public String phone_pc="2";
	public String type;// 消息类型
	public String fromNick;//	string, 发言人的昵称
	public GiftInfo giftInfo;
	public String userType;// string,	用户的身份
	public String level;
	public String zblevel;
	public String fromId;//环信
	public String text;//弹幕
	public String textColor = "";
	public String yueye_user_name;//	string, 发言人的月夜id

	public ChatRoomMessageBean() {
	}

	//弹幕
	public ChatRoomMessageBean(String type, String fromNick, String fromId, String text, GiftInfo giftInfo, String userType, String level, String zblevel) {
		this.type = type;
		this.fromNick = fromNick;
		this.text = text;
		this.giftInfo = giftInfo;
		this.userType = userType;
		this.level = level;
		this.zblevel = zblevel;
		this.fromId = fromId;
	}
	//礼物里的数据
	public ChatRoomMessageBean(String type, String fromNick, String formId, GiftInfo giftInfo, String userType, String level, String zblevel) {
		this.type = type;
		this.fromNick = fromNick;
		this.giftInfo = giftInfo;
		this.userType = userType;
		this.level = level;
		fromId = formId;
		this.zblevel = zblevel;
	}

	public void setGiftInfo(GiftInfo giftInfo) {
		this.giftInfo = giftInfo;
	}
}
