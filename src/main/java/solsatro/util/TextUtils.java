/*
 * Loads the thin Helvetica Neue font from assets and applies it to the given TextView, creating a
 * new Typeface on each call.
 */
package solsatro.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextUtils {

    public static void setHelveticaFont(TextView tv, AssetManager mgr) {
        Typeface helveticaFont = Typeface.createFromAsset(mgr, "fonts/helvetica-neue-thin.ttf");
        tv.setTypeface(helveticaFont);
    }
}
