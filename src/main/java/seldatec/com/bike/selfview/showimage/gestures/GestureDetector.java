/*
 * Takes touch events, reports recognised gestures to a listener and says whether scaling is
 * active.
 */
package seldatec.com.bike.selfview.showimage.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
