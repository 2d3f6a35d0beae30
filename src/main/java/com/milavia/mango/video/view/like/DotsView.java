/*
 * Draws ten filled dots on a ring around the view centre. One progress value from 0 to 1 drives
 * both the ring radius and the dot size. setCurrentProgress, the setter an animator drives as
 * currentProgress, recomputes both in updateDots and schedules a redraw. onSizeChanged sets the
 * centre and the largest ring.
 */
package com.milavia.mango.video.view.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsView extends View {

    private static final int DOTS_COUNT = 10;
    /**
     * Neighbouring dots sit 36 degrees apart.
     */
    private static final int OUTER_DOTS_POSITION_ANGLE = 360 / DOTS_COUNT;
    private int centerX, centerY;
    private float progress = 0;
    private float maxDotSize;
    private float currentDotSize;
    private float maxDotsRadius;
    private float currentDotsRadius = 0;
    private Paint circlePaint;

    public DotsView(Context context) {
        super(context);
        initPaint();
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xFFF25760);
    }

    private void updateDots() {
        if (progress < 0.3f) {
            // The ring covers 80% of its growth in the first 30% of progress, then the remaining
            // 20%. With a 200 px wide view the max radius is 68, so progress 0.15 gives a radius
            // of 27.2.
            currentDotsRadius = (float) interpolate(progress, 0, 0.3f, 0, maxDotsRadius * 0.8f);
        } else {
            currentDotsRadius = (float) interpolate(progress, 0.3f, 1f, maxDotsRadius * 0.8f, maxDotsRadius);
        }

        if (progress < 0.7) {
            currentDotSize = maxDotSize;
        } else {
            // Dots stay 8 px until progress 0.7, then shrink linearly to 0; at 0.85 the size is 4.
            currentDotSize = (float) interpolate(progress, 0.7f, 1f, maxDotSize, 0);
        }
    }

    /**
     * Linear map of value from the range [start, end] onto [outStart, outEnd].
     */
    public static double interpolate(double value, double start, double end, double outStart, double outEnd) {
        return outStart + (value - start) / (end - start) * (outEnd - outStart);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawDots(canvas);
    }

    private void drawDots(Canvas canvas) {
        for (int i = 0; i < DOTS_COUNT; i++) {
            int cY = (int) (centerY + currentDotsRadius * Math.sin(i * OUTER_DOTS_POSITION_ANGLE * Math.PI / 180));
            int cX = (int) (centerX + currentDotsRadius * Math.cos(i * OUTER_DOTS_POSITION_ANGLE * Math.PI / 180));
            canvas.drawCircle(cX, cY, currentDotSize, circlePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        maxDotSize = 8;
        // Leaves 32 px between the widest ring and the edge, enough room for a whole 8 px dot.
        maxDotsRadius = w / 2f - 8 * 4;
    }

    public void setCurrentProgress(float progress) {
        this.progress = progress;
        updateDots();
        postInvalidate();
    }
}
