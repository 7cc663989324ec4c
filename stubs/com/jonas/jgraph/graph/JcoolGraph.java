/*
 * Stand-in for JGraph's JcoolGraph (com.jonas.jgraph.graph), written for this project: a line chart
 * of Jchart values with points, x labels, a gradient area under the line, optional y labels, a
 * growing animation and horizontal scrolling (seven points per width) when scrolling is on.
 */
package com.jonas.jgraph.graph;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jonas.jgraph.models.Jchart;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a line chart that feedData fills by copying the points and setting top to the largest
 * upper value, rounded up to an even number of at least 2 (4.3 gives 5, then 6); top scales every
 * point and the y labels. step() splits the width evenly, into seven slots at most while scrolling
 * is on, and onTouchEvent clamps the drag offset between zero and the width minus the full chart
 * length. onDraw centres each point in its slot and joins the points with straight lines for style
 * 0, otherwise with curves. It fills a gradient under the line when colours are set, then draws
 * coloured points, x labels and, if enabled, three y labels. aniShow_growing scales every height
 * from 0 to 1 over 800 ms.
 */
public class JcoolGraph extends View {

    private static final int VISIBLE_POINTS = 7;

    private final List<Jchart> charts = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineStyle;
    private int pointRadius;
    private int normalColor = Color.CYAN;
    private int[] shaderColors;
    private boolean scrollAble;
    private boolean needYMsg = true;
    private float growth = 1f;
    private float scroll;
    private float lastX;
    private int top = 2;

    public JcoolGraph(Context context) {
        this(context, null);
    }

    public JcoolGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointRadius = (int) (3 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 0 joins the points with straight lines; any other style with curves. */
    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public void setLinePointRadio(int radius) {
        pointRadius = radius;
    }

    public float getLineWidth() {
        return linePaint.getStrokeWidth();
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    /** Colours of the area under the line, from the top of the chart down. */
    public void setShaderAreaColors(int... colors) {
        shaderColors = colors;
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    public void setNeedY_abscissMasg(boolean need) {
        needYMsg = need;
        invalidate();
    }

    public void feedData(List<Jchart> data) {
        charts.clear();
        charts.addAll(data);
        float max = 0;
        for (Jchart chart : charts) {
            max = Math.max(max, chart.getUpper());
        }
        top = Math.max(2, (int) Math.ceil(max));
        top += top % 2;
        scroll = 0;
        invalidate();
    }

    /** Y labels from the top of the chart down: the rounded-up even maximum, its half and 0. */
    public ArrayList<String> getYaxisValues() {
        if (charts.isEmpty()) {
            return null;
        }
        ArrayList<String> values = new ArrayList<>();
        values.add(String.valueOf(top));
        values.add(String.valueOf(top / 2));
        values.add("0");
        return values;
    }

    /** Scroll offset in points, 0 or negative: minus the index of the first point whose centre is on screen. */
    public int getScorllPosition() {
        float step = step();
        return step == 0 ? 0 : Math.round(scroll / step);
    }

    public void aniShow_growing() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                growth = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float step() {
        int count = scrollAble ? Math.min(charts.size(), VISIBLE_POINTS) : charts.size();
        return count == 0 ? 0 : getWidth() / (float) count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float minScroll = getWidth() - step() * charts.size();
        if (!scrollAble || minScroll >= 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scroll = Math.max(minScroll, Math.min(0, scroll + event.getX() - lastX));
            invalidate();
        }
        lastX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (charts.isEmpty()) {
            return;
        }
        float step = step();
        float textSize = textPaint.getTextSize();
        float bottom = getHeight() - textSize * 2;
        float chartTop = textSize + pointRadius;
        float height = bottom - chartTop;
        int count = charts.size();
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = scroll + step * (i + 0.5f);
            ys[i] = bottom - height * growth * Math.min(charts.get(i).getUpper(), top) / top;
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else if (lineStyle == 0) {
                line.lineTo(xs[i], ys[i]);
            } else {
                float middle = (xs[i - 1] + xs[i]) / 2;
                line.cubicTo(middle, ys[i - 1], middle, ys[i], xs[i], ys[i]);
            }
        }
        if (shaderColors != null) {
            Path area = new Path(line);
            area.lineTo(xs[count - 1], bottom);
            area.lineTo(xs[0], bottom);
            area.close();
            fillPaint.setShader(new LinearGradient(0, chartTop, 0, bottom, shaderColors, null, Shader.TileMode.CLAMP));
            canvas.drawPath(area, fillPaint);
        }
        linePaint.setColor(normalColor);
        canvas.drawPath(line, linePaint);
        fillPaint.setShader(null);
        for (int i = 0; i < count; i++) {
            fillPaint.setColor(charts.get(i).getColor());
            canvas.drawCircle(xs[i], ys[i], pointRadius, fillPaint);
            canvas.drawText(charts.get(i).getXmsg(), xs[i], getHeight() - textSize / 2, textPaint);
        }
        if (needYMsg) {
            ArrayList<String> values = getYaxisValues();
            for (int k = 0; k < values.size(); k++) {
                canvas.drawText(values.get(k), textSize, chartTop + height * k / (values.size() - 1), textPaint);
            }
        }
    }
}
