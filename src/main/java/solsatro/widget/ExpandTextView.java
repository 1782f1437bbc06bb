/*
 * A text view sized for one line of normal text. It hides or shows itself through an
 * ExpandAnimation as the time value it is given drops to zero or becomes positive.
 */
package solsatro.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import solsatro.main.R;

public class ExpandTextView extends AppCompatTextView {

    private static final String TAG = ExpandTextView.class.getSimpleName();

    public ExpandTextView(Context context) {
        super(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        int fontSize = getResources().getDimensionPixelSize(R.dimen.font_normal);
        int PADDING = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // The height is one line of font plus the margin above and below. The layout params set
        // just above ensure getLayoutParams is not null here.
        getLayoutParams().height = PADDING * 2 + fontSize;
    }

    public void setTime(long time) {
        int visibility = getVisibility();

        // Only a change of state animates: zero or negative time collapses a view that is not
        // already GONE, and positive time expands one that is not already VISIBLE. Repeated calls
        // with the same sign therefore do nothing.
        if (time <= 0) {
            if (visibility != View.GONE) {
                startExpandCollapseAnimation(View.GONE);
            }
        } else {
            if (getVisibility() != View.VISIBLE) {
                startExpandCollapseAnimation(View.VISIBLE);
            }
        }
    }

    public void startExpandCollapseAnimation(int visibility) {
        Animation a;
        if (visibility == View.VISIBLE) {
            a = new ExpandAnimation(this, 500, 0);
        } else {
            a = new ExpandAnimation(this, 500, 1);
        }
        startAnimation(a);
    }
}
