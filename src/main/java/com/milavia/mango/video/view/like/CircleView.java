package com.milavia.mango.video.view.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the like burst: the outer edge grows with the outer progress and the inner edge
 * follows with the inner progress, so the ring fills out and then thins away.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float outerProgress;
    private float innerProgress;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFF25760);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = outerProgress * maxRadius;
        float inner = innerProgress * maxRadius;
        if (outer > inner) {
            paint.setStrokeWidth(outer - inner);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2f, paint);
        }
    }

    /**
     * Named so ObjectAnimator can drive "innerCircleRadiusProgress" by reflection.
     */
    public void setInnerCircleRadiusProgress(float progress) {
        innerProgress = progress;
        postInvalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerProgress = progress;
        postInvalidate();
    }
}
