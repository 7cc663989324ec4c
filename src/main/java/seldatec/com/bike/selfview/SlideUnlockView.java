/*
 * Draws a rounded track with a square knob as tall as the view, and moves the knob with the
 * finger. A drag may start only within the knob's width from the left end, since the knob rests at
 * 0. Moves keep the knob between 0 and the track end. On release or cancel the knob snaps back to
 * 0, and the listener hears that touching ended and whether the knob had reached the end. knobX is
 * the one position shared by touch handling and drawing.
 */
package seldatec.com.bike.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to unlock: the knob is dragged from the left end of the track to the right end.
 * Reaching the end reports unlocked and puts the knob back; letting go before reports locked.
 */
public class SlideUnlockView extends View {
    public interface OnUnLockListener {
        void setOnTouch(boolean isOnTouch);

        void setUnLocked(boolean unLock);
    }

    private OnUnLockListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Left edge of the knob in pixels; 0 at rest and changed only while dragging.
     */
    private float knobX;
    /**
     * The finger's offset inside the knob at touch-down, so the knob doesn't jump to put its edge
     * under the finger.
     */
    private float downX;
    private boolean dragging;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnUnLockListener(OnUnLockListener listener) {
        this.listener = listener;
    }

    private float knobSize() {
        return getHeight();
    }

    private float maxX() {
        // E.g. a 600×100 view has a 100px knob and an end at 500; it is 0 when the view is no
        // wider than it is tall.
        return Math.max(0, getWidth() - knobSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = event.getX() <= knobX + knobSize();
                if (!dragging) {
                    // Returning false on DOWN means this view gets no MOVE or UP for the gesture.
                    return false;
                }
                downX = event.getX() - knobX;
                if (listener != null) {
                    listener.setOnTouch(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // E.g. down at 30 gives downX 30; a finger at 560 gives 530, clamped to 500.
                    knobX = Math.max(0, Math.min(maxX(), event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return true;
                }
                dragging = false;
                // Read before knobX is reset; maxX > 0 keeps a view with no room to slide from
                // ever counting as unlocked.
                boolean unlocked = maxX() > 0 && knobX >= maxX();
                knobX = 0;
                invalidate();
                if (listener != null) {
                    listener.setOnTouch(false);
                    listener.setUnLocked(unlocked);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.rgb(224, 224, 224));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.rgb(102, 102, 102));
        paint.setTextSize(h * 0.35f);
        // The baseline sits a little below the middle so the arrows look vertically centred.
        canvas.drawText(">>>", getWidth() / 2f, r + h * 0.12f, paint);
        // The knob is drawn last so it covers the arrows as it passes.
        rect.set(knobX, 0, knobX + knobSize(), h);
        paint.setColor(Color.rgb(46, 125, 50));
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
