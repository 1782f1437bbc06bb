/*
 * Draws a turtle from three stacked images sized to a square one third of the screen width: a gray
 * circle, a centered body and a neck image inside the body. setAngle rotates only the neck image
 * about a fixed pivot, so the head tilts while the rest stays put.
 */
package solsatro.main.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import solsatro.main.R;
import solsatro.util.UiUtil;

public class RotateTurtleView extends RelativeLayout {
    private final static String TAG = RotateTurtleView.class.getSimpleName();
    private ImageView turtleHeadImg;

    public RotateTurtleView(Context context) {
        this(context, null);
    }

    public RotateTurtleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateTurtleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RotateTurtleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // 1. set self layout params
        int width = UiUtil.getScreenWidth(getContext()) / 3;
        setLayoutParams(new LayoutParams(width, width));

        // 2. set background view of turtle
        ImageView backgroundImageView = new ImageView(getContext());
        // Layers are added in order, so each later layer draws on top of the earlier ones.
        backgroundImageView.setLayoutParams(new LayoutParams(width, width));
        backgroundImageView.setBackgroundResource(R.drawable.circle_gray_turtle_background);
        addView(backgroundImageView);

        // 3. set body of turtle
        RelativeLayout turtleBodyView = new RelativeLayout(getContext());
        LayoutParams bodyParams = new LayoutParams(width, width);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        turtleBodyView.setLayoutParams(bodyParams);
        turtleBodyView.setBackgroundResource(R.drawable.turtle_body);
        addView(turtleBodyView);

        // 4. set neck of turtle
        turtleHeadImg = new ImageView(getContext());
        turtleHeadImg.setLayoutParams(new FrameLayout.LayoutParams(width, width));
        turtleHeadImg.setImageResource(R.drawable.turtle_neck);
        turtleBodyView.addView(turtleHeadImg);
        // The pivot is 23/40 of the width on both axes; with width 360 it is 207, slightly right
        // of and below the centre.
        final int PIVOT_SIZE = (width * 23) / 40;
        turtleHeadImg.setPivotX(PIVOT_SIZE);
        turtleHeadImg.setPivotY(PIVOT_SIZE);
    }

    public void setAngle(int angle) {
        // The 45 degree offset makes an angle of 45 draw the neck unrotated; 0 gives -45 and 90
        // gives 45.
        turtleHeadImg.setRotation(angle - 45);
    }
}
