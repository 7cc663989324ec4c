/*
 * Shows a small shape bouncing above a line of text as a busy indicator. The constructor builds
 * both children and one endless up-and-down translation. Attaching to a window starts that
 * translation on the shape, and detaching clears it. The animation listener counts repeats to tell
 * a landing from a peak. On each landing it asks the shape view for its next form, and one shared
 * index picks both the outline and its colour.
 */
package seldatec.com.bike.selfview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Loading indicator: a shape that keeps jumping, turning circle, square and triangle in turn each
 * time it lands, above a loading text.
 */
public class LoadingView extends LinearLayout {

    /**
     * One colour per shape, indexed by ShapeView.kind, so it must keep exactly three entries to
     * match the modulo in next().
     */
    private static final int[] COLORS = {0xFFFF8C00, 0xFF3F9FFF, 0xFF4CAF50};

    private final ShapeView shape;
    private final TextView text;
    private final Animation jump;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        shape = new ShapeView(context);
        // A fixed 24 dp square; at density 2 that is 48 px, so the circle gets a 24 px radius.
        addView(shape, new LayoutParams((int) (24 * density), (int) (24 * density)));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF757575);
        text.setPadding(0, (int) (12 * density), 0, 0);
        addView(text);
        // Rises 40 dp; REVERSE makes every other repeat come back down, so one full hop of rise
        // and fall takes 800 ms.
        jump = new TranslateAnimation(0, 0, 0, -40 * density);
        jump.setDuration(400);
        jump.setRepeatCount(Animation.INFINITE);
        jump.setRepeatMode(Animation.REVERSE);
        jump.setAnimationListener(new Animation.AnimationListener() {
            private boolean up = true;

            @Override
            public void onAnimationStart(Animation animation) {
                // Each start begins on the ground moving up, so the toggling below stays in step
                // after a restart.
                up = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Repeats alternate between the top and the ground: change on landing.
                up = !up;
                // The first repeat, at the peak, sets up to false; the second, on landing, sets it
                // true and changes the shape.
                if (up) {
                    shape.next();
                }
            }
        });
    }

    public void setLoadingText(CharSequence loadingText) {
        text.setText(loadingText);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        shape.startAnimation(jump);
    }

    @Override
    protected void onDetachedFromWindow() {
        shape.clearAnimation();
        super.onDetachedFromWindow();
    }

    private static class ShapeView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int kind;

        ShapeView(Context context) {
            super(context);
        }

        void next() {
            kind = (kind + 1) % 3;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            paint.setColor(COLORS[kind]);
            if (kind == 0) {
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
            } else if (kind == 1) {
                canvas.drawRect(0, 0, w, h, paint);
            } else {
                path.reset();
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }
}
