/*
 * Shows one phone position as an image plus good-pose and wrong-pose timers inflated from a
 * layout. Each timer keeps its value in a field so the add methods can accumulate onto it, and
 * every change reformats the text through TimeUtil.
 */
package solsatro.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import solsatro.local.PhoneMode;
import solsatro.main.R;
import solsatro.util.TextUtils;
import solsatro.util.TimeUtil;

public class PhoneStateItemView extends LinearLayout {
    /**
     * Each array is indexed by the mode passed to setPhoneActivated, so the three entries must
     * stay in the same order across all three arrays; a mode outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] phoneDefaultResourceIds = {R.drawable.phone_verti_nor, R.drawable.phone_hori_nor, R.drawable.phone_desk_nor};
    private final int[] phoneActivatedResourceIds = {R.drawable.phone_verti_activated, R.drawable.phone_hori_activated, R.drawable.phone_desk_activated};
    private final int[] phoneWarningResourceIds = {R.drawable.phone_verti_warning, R.drawable.phone_hori_warning, R.drawable.phone_desk_warning};


    @BindView(R.id.phone_iv)
    ImageView phoneImageView;
    @BindView(R.id.phone_state_care_time_txt)
    TextView phoneGoodPoseTimeTextView;
    @BindView(R.id.phone_state_wrong_pose_time_txt)
    TextView phoneWrongPoseTimeTextView;
    @BindView(R.id.phone_state_care_time_iv)
    ImageView phoneGoodPoseTimeImageView;

    private long correctPoseTime;
    private long wrongPoseTime;

    public PhoneStateItemView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_phone_state_item, this, true);
        // Zero width with weight 1 makes the items share the parent's width equally.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Binding must follow inflation so the annotated views exist, and must come before the
        // font calls, which use the bound fields.
        ButterKnife.bind(this);

        TextUtils.setHelveticaFont(phoneGoodPoseTimeTextView, context.getAssets());
        TextUtils.setHelveticaFont(phoneWrongPoseTimeTextView, context.getAssets());
    }

    void setPhoneActivated(int mode, boolean isActivated, boolean isWarning) {
        if (isActivated) {
            // An activated DESK item always shows the warning image, whatever isWarning says;
            // other modes show it only when isWarning is true.
            if (mode == PhoneMode.DESK.ordinal()) {
                phoneImageView.setImageResource(phoneWarningResourceIds[mode]);
            } else if (isWarning) {
                phoneImageView.setImageResource(phoneWarningResourceIds[mode]);
            } else {
                phoneImageView.setImageResource(phoneActivatedResourceIds[mode]);
            }
        } else {
            phoneImageView.setImageResource(phoneDefaultResourceIds[mode]);
        }
    }

    void setCorrectPoseTimeToView(long time) {
        correctPoseTime = time;
        phoneGoodPoseTimeTextView.setText(TimeUtil.getTimerFormatAsString(getContext(), time));
    }

    void addCorrectPoseTime(long time) {
        // Example: a stored 30000 plus 5000 is stored and shown as 35000, formatted by TimeUtil.
        long updatedTime = correctPoseTime + time;
        setCorrectPoseTimeToView(updatedTime);
    }

    void setWrongPoseTimeToView(long time) {
        wrongPoseTime = time;
        phoneWrongPoseTimeTextView.setText(TimeUtil.getTimerFormatAsString(getContext(), time));
    }

    void addWrongPoseTime(long time) {
        long updatedTime = wrongPoseTime + time;
        setWrongPoseTimeToView(updatedTime);
    }

    void setGoodPoseTimeVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the space, so the item keeps its size when the timer is
        // hidden.
        phoneGoodPoseTimeTextView.setVisibility((isVisible ? VISIBLE : INVISIBLE));
        phoneGoodPoseTimeImageView.setVisibility((isVisible ? VISIBLE : INVISIBLE));
    }
}
