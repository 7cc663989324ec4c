/*
 * Draws a progress circle and turns touches into a progress value. setProgress clamps to 0..100
 * and redraws; onDraw maps progress to a sweep angle starting at twelve o'clock; onTouchEvent
 * turns the touch point's angle around the centre back into progress and reports it. The ring,
 * thumb and drag flags are independent: changing the first two redraws, while canMove is read on
 * the next touch.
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
 * A round seek bar with progress 0 to 100, drawn clockwise from the top. In ring mode the
 * progress is an arc along the edge, otherwise a filled sector. The thumb is drawn only when the
 * progress bar is shown, and dragging changes the progress only when moving is allowed.
 */
public class MCircleSeekBar extends View {

    public interface OnSeekChangeListener {
        void onProgressChange(MCircleSeekBar view, int newProgress);
    }

    private static final int MAX = 100;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0..MAX once set through setProgress.
     */
    private int progress;
    private boolean ringMode = true;
    private boolean canMove = true;
    private boolean showProgressBar = true;
    private OnSeekChangeListener listener;

    public MCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels; onDraw reads it back from backPaint to size both the inset and the thumb.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0x55ffffff);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#fdfa29"));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setRingMode(boolean ringMode) {
        this.ringMode = ringMode;
        invalidate();
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        invalidate();
    }

    public void setSeekBarChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = backPaint.getStrokeWidth();
        // Two stroke widths of margin keep the ring and the thumb (radius two strokes) inside the
        // view; e.g. a 200px view at density 2 has stroke 6 and radius 100 - 12 = 88.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // E.g. progress 25 gives a 90° sweep, a quarter circle ending at three o'clock.
        float sweep = 360f * progress / MAX;
        canvas.drawCircle(cx, cy, radius, backPaint);
        progressPaint.setStyle(ringMode ? Paint.Style.STROKE : Paint.Style.FILL);
        // Canvas angles run clockwise from three o'clock, so -90 starts at the top; useCenter is
        // true in fill mode, which draws a pie slice.
        canvas.drawArc(oval, -90, sweep, !ringMode, progressPaint);
        if (showProgressBar) {
            // The thumb sits at the arc's end; at progress 0 the angle is -90°, putting it at (cx,
            // cy - radius), the top.
            double angle = Math.toRadians(sweep - 90);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)),
                    stroke * 2, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            // When moving isn't allowed, touches go to normal View handling, so clicks still work.
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Angle from the top, clockwise, in 0..360.
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            // atan2(dx, -dy) gives 0 at the top, 90 on the right and -90 on the left; adding 360
            // maps the left half to 180..360, e.g. a touch left of centre gives -90, then 270,
            // then progress 75.
            if (angle < 0) {
                angle += 360;
            }
            // Just left of the top the angle nears 360 and rounds to 100, so a drag across the top
            // moves between 100 and 0.
            setProgress((int) Math.round(angle * MAX / 360));
            if (listener != null) {
                // Reported on DOWN and every MOVE, even when the value hasn't changed, and always
                // the clamped value.
                listener.onProgressChange(this, progress);
            }
        }
        // Consuming DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
