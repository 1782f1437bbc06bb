/*
 * Shows a title text followed by a state image and switches the text between ON and OFF wording by
 * care state; the constructor adds both children, then sets the ON state.
 */
package solsatro.main.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CareTitleView extends LinearLayout {
    public static final int CARE_ON = 0;
    public static final int CARE_OFF = 1;

    private TextView titleTextView;
    private ImageView stateImageView;

    public CareTitleView(Context context) {
        super(context);

        titleTextView = new TextView(context);
        addView(titleTextView);

        stateImageView = new ImageView(context);
        addView(stateImageView);
        setCareState(CARE_ON);
    }

    /**
     * Any value other than CARE_ON shows the OFF text.
     */
    public void setCareState(int state) {
        if (state == CARE_ON) {
            titleTextView.setText("Care ON(x)");
        } else {
            titleTextView.setText("Care OFF(x)");
        }
    }
}
