/*
 * Takes touch events, reports gestures to a listener and says whether scaling is under way.
 */
package seldatec.com.bike.selfview.showimage.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);

	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);
}
