/*
 * Receives the x and y scroll positions reported by an observed view.
 */
package seldatec.com.bike.selfview.observableScrollViewo;

public interface OnScrollChangedCallback {
	public abstract void onScroll(int scrollX, int scrollY);
}
