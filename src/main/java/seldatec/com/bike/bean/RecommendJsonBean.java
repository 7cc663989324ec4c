/*
 * Serializable list of YueYeCricleBean items with a string total, an int timestamp, a status and
 * an error.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

//推荐直播间
public class RecommendJsonBean implements Serializable {
	public String total;
	public int timestamp;
	public String status;
	public List<YueYeCricleBean> data;
	public ErrorBean error;

	public ErrorBean getError() {
		return error;
	}

	public void setError(ErrorBean error) {
		this.error = error;
	}
	/**
	 * Prints all five fields, with error printed through its own toString.
	 */
	@Override
	public String toString() {
		return "RecommendJsonBean{" +
				"total='" + total + '\'' +
				", timestamp=" + timestamp +
				", status='" + status + '\'' +
				", data=" + data +
				", error=" + error +
				'}';
	}
	
}
