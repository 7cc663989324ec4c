package seldatec.com.bike.selfview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slide bar of the message page: the same slide-to-unlock control as SlideUnlockView, whose
 * listener also learns whether the knob is back at its start. A slide to the end reports
 * (true, true); a release before the end puts the knob back and reports (false, true).
 */
public class SlideUnlockView2 extends SlideUnlockView {
    public interface OnUnLockListener {
        void setUnLocked(boolean lock, boolean status);

        void setOnTouch(boolean isOnTouch);
    }

    public SlideUnlockView2(Context context) {
        super(context);
    }

    public SlideUnlockView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUnLockListener(final OnUnLockListener listener) {
        super.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
            @Override
            public void setOnTouch(boolean isOnTouch) {
                listener.setOnTouch(isOnTouch);
            }

            @Override
            public void setUnLocked(boolean unLock) {
                // SlideUnlockView reports only once it has put the knob back at the start.
                listener.setUnLocked(unLock, true);
            }
        });
    }
}
