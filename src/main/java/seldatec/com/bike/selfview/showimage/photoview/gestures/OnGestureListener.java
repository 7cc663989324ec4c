/*
 * Callbacks for drag deltas, flings from a start point with a velocity, and scaling around a focus
 * point.
 */
package seldatec.com.bike.selfview.showimage.photoview.gestures;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX,
			float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
