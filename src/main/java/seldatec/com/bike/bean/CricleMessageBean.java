package seldatec.com.bike.bean;

import java.util.List;

//消息列表
public class CricleMessageBean {

	public List<DataBean> data;
	public int total;
	public String status;
	/**
	 * timestamp is a long and total an int, and both read 0 when absent.
	 */
	public long timestamp;

	/**
	 * This class is not static, so building one directly in code needs an outer CricleMessageBean
	 * instance.
	 */
	public class DataBean {

		//提到我
		public String id;// id,
		public long created;//created,
		public String type;//消息类型：字符串-below 提到我的，like 点赞，comment评论，file文件消息
		public String is_deleted;//是否已经删除
		public String user_id;//	结果功能类型是 file时返回用户id
		public String nick_name;//
		public String snap;//	结果功能类型是 file时返回用户头像
		public String       fk_id;                              //资讯id
		public String content;
		public String comment_id;                               //type 是 below时，为对应评论id；
		public String topic_content;                            //帖子内容
		public String topic_deleted;

		public Image pic;
		public class Image{
			public String pic;// url, 如果是type为below的为Null
			public String type;// type(remove、big、small,above) 其中，small只返回300*300的
			public String width;//width,
			public String height;//height
		}
	}
}
