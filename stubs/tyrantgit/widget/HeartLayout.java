package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Stand-in for tyrantgit's HeartLayout: a small heart of the given colour rises from the bottom
 * centre with a little sideways drift, fades out and is removed.
 */
public class HeartLayout extends FrameLayout {
    private static final long RISE_MS = 3000;

    private final Random random = new Random();

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub draws the heart as a text glyph rising in a straight line, while tyrantgit's
     * HeartLayout draws a tinted heart image along a random curved path.
     */
    public void addHeart(int color) {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextColor(color);
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float drift = (random.nextFloat() - 0.5f) * getWidth() / 2;
        heart.animate().translationY(-getHeight()).translationX(drift).alpha(0f).setDuration(RISE_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                removeView(heart);
                            }
                        });
                    }
                }).start();
    }
}
