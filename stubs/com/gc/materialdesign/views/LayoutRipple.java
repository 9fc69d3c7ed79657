package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Stand-in for the material-design library's ripple row (not served from Maven Central): a
 * RelativeLayout that, on touch, draws a circle growing from the set origin in the set colour, by
 * the set speed each frame, until it covers the row.
 */
public class LayoutRipple extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float xRippleOrigin;
    private float yRippleOrigin;
    private int rippleSpeed = 10;
    private float radius = -1;

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(0x55ffffff);
    }

    public void setxRippleOrigin(float xRippleOrigin) {
        this.xRippleOrigin = xRippleOrigin;
    }

    public void setyRippleOrigin(float yRippleOrigin) {
        this.yRippleOrigin = yRippleOrigin;
    }

    public void setRippleColor(int rippleColor) {
        paint.setColor(rippleColor);
        paint.setAlpha(0x55);
    }

    public void setRippleSpeed(int rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            radius = 0;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius >= 0) {
            canvas.drawCircle(xRippleOrigin, yRippleOrigin, radius, paint);
            radius = radius + rippleSpeed > Math.hypot(getWidth(), getHeight()) ? -1 : radius + rippleSpeed;
            invalidate();
        }
    }
}
