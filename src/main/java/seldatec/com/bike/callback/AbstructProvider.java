/*
 * An interface whose single method hands callers a list of VideoBean items.
 */
package seldatec.com.bike.callback;

import java.util.List;

import seldatec.com.bike.bean.VideoBean;

public interface AbstructProvider {
	public List<VideoBean> getList();
}
