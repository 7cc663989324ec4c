/*
 * Plain data holder for one video's id, title, size, duration and file path.
 */
package seldatec.com.bike.huanxin.bean;

/**
 * 视频信息
 */
public class VideoEntity {
	public int ID;

	public String title;
	public int size;
	public int duration;
	public String filePath;
}
