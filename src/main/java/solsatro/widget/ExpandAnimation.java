package solsatro.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view from 0 to its layout height (type 0, left VISIBLE) or shrinks it to 0 (type 1,
 * left GONE with its layout height restored).
 */
public class ExpandAnimation extends Animation {

    private View view;
    private int type;
    private int layoutHeight;

    public ExpandAnimation(View view, int duration, int type) {
        this.view = view;
        this.type = type;
        this.layoutHeight = view.getLayoutParams().height;
        setDuration(duration);
        if (type == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime < 1f) {
            float shown = (type == 0) ? interpolatedTime : 1f - interpolatedTime;
            view.getLayoutParams().height = (int) (layoutHeight * shown);
        } else {
            view.getLayoutParams().height = layoutHeight;
            view.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        }
        view.requestLayout();
    }
}
