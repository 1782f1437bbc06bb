/*
 * Lays out one PhoneStateItemView per PhoneMode value in a horizontal row, where an item's array
 * index is the mode it stands for. set marks which item is active, and the timer methods forward
 * by index to the matching item; every constructor builds the items and resets them through
 * initViews.
 */
package solsatro.main.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import solsatro.local.PhoneMode;

public class PhoneStateLayout extends LinearLayout {
    private PhoneStateItemView[] phoneStateItemViews;

    public PhoneStateLayout(Context context) {
        this(context, null);
    }

    public PhoneStateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneStateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PhoneStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Sizing the array from PhoneMode.values() ties the item count, and so getSize, to the
        // number of modes.
        phoneStateItemViews = new PhoneStateItemView[PhoneMode.values().length];
        setOrientation(HORIZONTAL);

        for (int i = 0, length = phoneStateItemViews.length; i < length; i++) {
            phoneStateItemViews[i] = new PhoneStateItemView(context);
            addView(phoneStateItemViews[i]);
        }

        init();
    }

    public void init() {
        // An item's index is its mode.
        for (int mode = 0, length = phoneStateItemViews.length; mode < length; mode++) {
            phoneStateItemViews[mode].setPhoneActivated(mode, false, false);
        }
    }

    public void set(int state, boolean isWarning) {
        for (int mode = 0, length = phoneStateItemViews.length; mode < length; mode++) {
            // Only the item whose index equals state is activated; isWarning reaches all items but
            // only changes an activated one. Example: set(1, true) shows item 1 in warning and
            // items 0 and 2 in default; a state outside the range leaves every item in default.
            phoneStateItemViews[mode].setPhoneActivated(mode, mode == state, isWarning);
        }
    }

    /**
     * Each mode-indexed method throws ArrayIndexOutOfBoundsException for a mode outside 0 to
     * getSize() - 1.
     */
    public void setCorrectPoseTime(int mode, long time) {
        phoneStateItemViews[mode].setCorrectPoseTimeToView(time);
    }

    public void addCorrectPoseTime(int mode, long time) {
        phoneStateItemViews[mode].addCorrectPoseTime(time);
    }

    public void setWrongPoseTime(int mode, long time) {
        phoneStateItemViews[mode].setWrongPoseTimeToView(time);
    }

    public void addWrongPoseTime(int mode, long time) {
        phoneStateItemViews[mode].addWrongPoseTime(time);
    }

    /**
     * Hides the good-pose timer of the given item.
     */
    public void hideGoodPoseTime(int mode) {
        phoneStateItemViews[mode].setGoodPoseTimeVisible(false);
    }

    public int getSize() {
        return phoneStateItemViews.length;
    }
}
