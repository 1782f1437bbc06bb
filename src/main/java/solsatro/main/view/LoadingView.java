/*
 * Builds a full-screen loading screen in code: a vertical, centered column on the mint colour,
 * with a logo panel that takes the free height and a row of two text pieces below it. Nothing is
 * inflated; the constructor creates every child and sets its layout params.
 */
package solsatro.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solsatro.main.R;
import solsatro.util.UiUtil;

public class LoadingView extends LinearLayout {
    public LoadingView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.mint));

        // Height 0 with weight 1 lets this panel take all the height the text row leaves, so the
        // logo sits centered in the upper area and the text stays near the bottom.
        LinearLayout logoPan = new LinearLayout(context);
        logoPan.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0,
                        1
                )
        );
        logoPan.setOrientation(VERTICAL);
        logoPan.setGravity(Gravity.CENTER);

        ImageView logoImg = new ImageView(context);
        // 124 dp on each side, converted to pixels for the current screen density.
        logoImg.setLayoutParams(
                new LinearLayout.LayoutParams(
                        UiUtil.getDpToPix(context, 124),
                        UiUtil.getDpToPix(context, 124)
                )
        );
        logoImg.setImageResource(R.drawable.solsatro_logo);

        logoPan.addView(logoImg);

        LinearLayout goalTextPan = new LinearLayout(context);
        goalTextPan.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        goalTextPan.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView goalTextLeft = new TextView(context);
        // The bottom margin below is set by casting getLayoutParams back to
        // LinearLayout.LayoutParams, which works because those params were just assigned here; it
        // keeps the text 24 dp above the bottom edge.
        goalTextLeft.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        ((LayoutParams)goalTextLeft.getLayoutParams()).bottomMargin = UiUtil.getDpToPix(context, 24);
        goalTextLeft.setText("Be Away From ");
        goalTextLeft.setTextColor(getResources().getColor(R.color.white));
        goalTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        TextView goalTextRight = new TextView(context);
        goalTextRight.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        ((LayoutParams)goalTextRight.getLayoutParams()).bottomMargin = UiUtil.getDpToPix(context, 24);
        goalTextRight.setText("Neck Pain");
        goalTextRight.setTextColor(getResources().getColor(R.color.white));
        goalTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Only the second piece is bold, so the row reads as one sentence with its last words
        // stressed.
        goalTextRight.setTypeface(null, Typeface.BOLD);

        goalTextPan.addView(goalTextLeft);
        goalTextPan.addView(goalTextRight);

        addView(logoPan);
        addView(goalTextPan);
    }
}
