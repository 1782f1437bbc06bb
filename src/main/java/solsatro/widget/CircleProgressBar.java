/*
 * Progress is kept as a percent and only turned into a sweep angle at draw time. The colour
 * setter, the width setter and each animation frame all end in invalidate(), so onDraw repaints.
 * Both paints share colour and width; the background ring differs only by its alpha of 50 out of
 * 255.
 */
package solsatro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc covers progress percent of the circle, drawn over a faint full ring.
 */
public class CircleProgressBar extends View {

    /**
     * A percent from 0 to 100, read by onDraw. It starts at 0, so the first animation grows the
     * arc from empty.
     */
    private float progress;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        foregroundPaint.setColor(color);
        backgroundPaint.setColor(color);
        // Alpha is applied after setColor because setColor replaces the paint's alpha with the
        // colour's own.
        backgroundPaint.setAlpha(50);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        backgroundPaint.setStrokeWidth(strokeWidth);
        foregroundPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /**
     * Animates the arc from its current percent to the given one (0 to 100).
     */
    public void setProgressWithAnimation(float percent) {
        // Starts from the current progress, so a new call continues from wherever the arc is now.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, percent);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and then redraws.
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke width because the stroke is centred on the
        // oval's edge. For example, width 10 in a 100 px view gives a rect from 5 to 95, so the
        // stroke stays inside the view.
        float inset = foregroundPaint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(rect, backgroundPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise. For example, 25 percent gives 360
        // * 25 / 100 = 90 degrees, a quarter ring.
        canvas.drawArc(rect, -90, 360 * progress / 100, false, foregroundPaint);
    }
}
