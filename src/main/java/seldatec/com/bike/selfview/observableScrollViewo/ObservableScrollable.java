/*
 * Contract for views that accept a callback to be told of scroll changes.
 */
package seldatec.com.bike.selfview.observableScrollViewo;

/**
 * 接口, 可监听滚动的视图
 * 
 */
public interface ObservableScrollable {
	void setOnScrollChangedCallback(
			final OnScrollChangedCallback onScrollChangedCallback);

}
