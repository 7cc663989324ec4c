/*
 * A callback pair: loadStart takes nothing, and loadFinish receives an untyped Object that
 * implementers must cast.
 */
package seldatec.com.bike.callback;

/**
 * 数据加载完成回调接口;
 * 
 * 
 */
public interface LoadFinishCallBack {

	void loadFinish(Object data);

	void loadStart();

}
