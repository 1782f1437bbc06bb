/*
 * Builds a row of tab titles that share the width equally and reports which tab was tapped through
 * a TabClickListener. Each tab takes its position from the child count when added; selectTab marks
 * one tab selected, and the text's colour state list and background drawable follow that state. A
 * tap anywhere on a tab is routed to its text, whose handler calls the listener with the tab's
 * index.
 */
package solsatro.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import solsatro.main.R;
import solsatro.util.UiUtil;

public class SlideTabTitleLayout extends LinearLayout {
    private TabClickListener tabClickListener;

    public SlideTabTitleLayout(Context context) {
        super(context);
    }

    public SlideTabTitleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideTabTitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SlideTabTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void addTab(String title) {
        // getChildCount() before addView gives the new tab's index, so tabs are numbered 0, 1, 2
        // in the order added.
        addView(new TitleView(getContext(), title, getChildCount()));
    }

    public void selectTab(int index) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Every child is cast to TitleView, so only tabs added through addTab may be children;
            // an index matching no tab deselects all of them.
            TitleView titleView = (TitleView) getChildAt(i);
            titleView.setSelected(i == index);
        }
    }

    private class TitleView extends LinearLayout implements View.OnClickListener {
        private static final String TAG = "TitleView";
        private TextView titleTextView;

        public TitleView(Context context, String title, int index) {
            super(context);
            setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            setLayoutParams(layoutParams);
            setOnClickListener(this);

            titleTextView = new TextView(context);
            // The dimension is already in pixels, so the PX unit stops it from being scaled a
            // second time.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
            titleTextView.setText(title);
            titleTextView.setTypeface(null, Typeface.BOLD);
            titleTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_title_color));
            titleTextView.setIncludeFontPadding(false);
            titleTextView.setBackgroundResource(R.drawable.tab_item_bg);
            titleTextView.setPadding(
                    UiUtil.getDpToPix(context, 32),
                    getResources().getDimensionPixelSize(R.dimen.activity_horizontal_half_margin),
                    UiUtil.getDpToPix(context, 32),
                    getResources().getDimensionPixelSize(R.dimen.activity_horizontal_half_margin)
            );
            titleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is used without a null check, so setTabClickListener must be
                    // called before any tab can be tapped.
                    tabClickListener.onSelected(index);
                }
            });
            addView(titleTextView);
        }

        @Override
        public void onClick(View v) {
            // Forwards a tap on the area around the text to the text's own handler, so both reach
            // the listener with the same index.
            titleTextView.callOnClick();
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // The text is updated too, since its colour and background are what show the
            // selection.
            titleTextView.setSelected(selected);
        }
    }

    public interface TabClickListener {
        void onSelected(int tabIndex);
    }
}
