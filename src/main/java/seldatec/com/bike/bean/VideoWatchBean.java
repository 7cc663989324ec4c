/*
 * Public fields hold a status, a single text data value and an ErrorBean.
 */
package seldatec.com.bike.bean;

/**
 * 视频观看次数
 * 
 */
public class VideoWatchBean {

	public String status;
	public String data;
	public ErrorBean error;

}
