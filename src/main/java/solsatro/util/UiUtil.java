package solsatro.util;

import android.content.Context;
import android.util.TypedValue;

public class UiUtil {

    /**
     * Whole pixels for a dp value at the screen's density, e.g. 8dp at density 3 gives 24.
     */
    public static int getDpToPix(Context context, double dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
