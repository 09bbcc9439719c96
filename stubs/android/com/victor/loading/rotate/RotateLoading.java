// Stand-in for the RotateLoading spinner library, which no registry serves: a turning arc that
// shows while started and hides when stopped.
package com.victor.loading.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean started;
    private int angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        setVisibility(INVISIBLE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        oval.set(8, 8, getWidth() - 8, getHeight() - 8);
        canvas.drawArc(oval, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
