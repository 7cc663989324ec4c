/*
 * Carries a token response: a status string, a DataBean holding the user's token and profile, and
 * an ErrorBean for failures. Values are stored exactly as set, with no parsing or checks. There is
 * no constructor, so every field stays null until its setter runs. Numeric-looking values such as
 * balance or exp_value arrive as strings, and any caller that needs numbers must parse them.
 */
package seldatec.com.bike.bean;

import java.util.ArrayList;

/*
 * 
 * 令牌token
 */
public class TokenBean {

	/**
	 * Kept as a raw string. Nothing here compares it to a success code, so callers decide what
	 * counts as success.
	 */
	private String status;

	/**
	 * Null until setData runs, so check it before calling any DataBean getter to avoid a
	 * NullPointerException.
	 */
	private DataBean data;

	/**
	 * Set independently of data, and both may be present at once, so callers should not infer one
	 * from the other.
	 */
	private ErrorBean error;

	public void setError(ErrorBean error) {
		this.error = error;
	}

	public ErrorBean getError() {
		return error;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A static nested class, so it can be created without a TokenBean instance. Every field is a
	 * String except car and levelBean.
	 */
	public static class DataBean {

		private String token;// 令牌

		private String snap;// 头像

		private String nike_name;// 名字

		private String id;// id

		private String mobile;// 移动电话

		private String remain;

		private String sex;// 性别

		private String birthday;// 生日

		private String erweima_url;// 二维码url

		private String body_weight;// 体重

		private String exp_value;// 经验值

		private String hx_accout;// 环信账号

		private String hx_paw;// 环信密码

		private String recommend;// 推荐

		private String live_id;// 直播编号

		private String acc_id;

		private String acc_token;

		private String aport_level;// 运动等级

		private String yue_votes;// 约点

		private String yue_votes_total;// 约点总额

		private String month_yue_votes;// 月份约点

		private String type;// 类型

		private String wealth_level;// 财富等级

		private String anchor_level;// 主播等级

		private String balance;// 余额

		private String balance_total;// 余额总计

		private ArrayList<CarBean> car;

		private LevelBean levelBean;

		/**
		 * Returns the stored list itself rather than a copy, so edits made through the returned
		 * reference change the bean's list. If setCar was given null, this returns null.
		 */
		public ArrayList<CarBean> getCar() {
			return car;
		}

		public void setCar(ArrayList<CarBean> car) {
			this.car = car;
		}

		public LevelBean getLevelBean() {
			return levelBean;
		}

		public void setLevelBean(LevelBean levelBean) {
			this.levelBean = levelBean;
		}

		public String getRecommend() {
			return recommend;
		}

		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}

		public String getNike_name() {
			return nike_name;
		}

		public void setNike_name(String nike_name) {
			this.nike_name = nike_name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getRemain() {
			return remain;
		}

		public void setRemain(String remain) {
			this.remain = remain;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getErweima_url() {
			return erweima_url;
		}

		public void setErweima_url(String erweima_url) {
			this.erweima_url = erweima_url;
		}

		public String getBody_weight() {
			return body_weight;
		}

		public void setBody_weight(String body_weight) {
			this.body_weight = body_weight;
		}

		public String getExp_value() {
			return exp_value;
		}

		public void setExp_value(String exp_value) {
			this.exp_value = exp_value;
		}

		public String getHx_accout() {
			return hx_accout;
		}

		public void setHx_accout(String hx_accout) {
			this.hx_accout = hx_accout;
		}

		public String getHx_paw() {
			return hx_paw;
		}

		public void setHx_paw(String hx_paw) {
			this.hx_paw = hx_paw;
		}

		public String getLive_id() {
			return live_id;
		}

		public void setLive_id(String live_id) {
			this.live_id = live_id;
		}

		public String getAcc_id() {
			return acc_id;
		}

		public void setAcc_id(String acc_id) {
			this.acc_id = acc_id;
		}

		public String getAcc_token() {
			return acc_token;
		}

		public void setAcc_token(String acc_token) {
			this.acc_token = acc_token;
		}

		public String getAport_level() {
			return aport_level;
		}

		public void setAport_level(String aport_level) {
			this.aport_level = aport_level;
		}

		public String getYue_votes() {
			return yue_votes;
		}

		public void setYue_votes(String yue_votes) {
			this.yue_votes = yue_votes;
		}

		public String getYue_votes_total() {
			return yue_votes_total;
		}

		public void setYue_votes_total(String yue_votes_total) {
			this.yue_votes_total = yue_votes_total;
		}

		public String getMonth_yue_votes() {
			return month_yue_votes;
		}

		public void setMonth_yue_votes(String month_yue_votes) {
			this.month_yue_votes = month_yue_votes;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getWealth_level() {
			return wealth_level;
		}

		public void setWealth_level(String wealth_level) {
			this.wealth_level = wealth_level;
		}

		public String getAnchor_level() {
			return anchor_level;
		}

		public void setAnchor_level(String anchor_level) {
			this.anchor_level = anchor_level;
		}

		/**
		 * Returned as text. For example, a value of "12.50" must go through a parse such as new
		 * BigDecimal before any arithmetic.
		 */
		public String getBalance() {
			return balance;
		}

		public void setBalance(String balance) {
			this.balance = balance;
		}

		public String getBalance_total() {
			return balance_total;
		}

		public void setBalance_total(String balance_total) {
			this.balance_total = balance_total;
		}

		/**
		 * Returns null until setToken runs, and any value set passes through untrimmed and
		 * unchecked.
		 */
		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getSnap() {
			return snap;
		}

		public void setSnap(String snap) {
			this.snap = snap;
		}

	}
}
