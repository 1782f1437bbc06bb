/*
 * Holds the settings choices, defaults, preference and action keys, and guide limits used across
 * the app. The angle and interval arrays define the offered options. The name arrays and the
 * interval labels are derived from them index by index. Both defaults are the second entry of
 * their array.
 */
package solsatro;

import android.content.Context;

import solsatro.util.TimeUtil;

public class SolsaTroConstants {

    private static final String TAG = SolsaTroConstants.class.getSimpleName();

    private static final String DEGREE = "\u00b0";

    public static final int[] ANGLES = {40, 50, 60, 70, 80};
    /**
     * Each label is the angle followed by the degree sign, e.g. 40 becomes "40°"; the entries must
     * stay in the same order and count as ANGLES.
     */
    public static final String[] ANGLE_NAMES = {ANGLES[0] + DEGREE,
            ANGLES[1] + DEGREE, ANGLES[2] + DEGREE,
            ANGLES[3] + DEGREE, ANGLES[4] + DEGREE};
    public static final int[] INTERVALS = {5, 10, 15, 30};
    /**
     * The defaults pick index 1 of each array, giving 50 degrees and an interval of 10.
     */
    public static final int DEFAULT_ANGLE = ANGLES[1];
    public static final int DEFAULT_INTERVAL = INTERVALS[1];

    /**
     * Builds one label per INTERVALS entry, through TimeUtil with the given context, so labels
     * follow the context's resources. The four entries are listed by hand, so a new interval needs
     * a new line here.
     */
    public static String[] getIntervalNames(Context context) {
        return new String[]{
                TimeUtil.getTimeString(context, SolsaTroConstants.INTERVALS[0]),
                TimeUtil.getTimeString(context, SolsaTroConstants.INTERVALS[1]),
                TimeUtil.getTimeString(context, SolsaTroConstants.INTERVALS[2]),
                TimeUtil.getTimeString(context, SolsaTroConstants.INTERVALS[3])
        };
    }

    public static final String WRONG_POSE_TIME_KEY = "alert_time";
    public static final String VIBRATE_KEY = "vibrate";
    public static final String ANGLE_KEY = "angle";

    public static final String TIMER_TIME_KEY = "usage_time";
    public static final String MODE_TYPE_KEY = "mode_type";

    public static final String GUIDE_TIME_KEY = "guide_time";

    public static final String DB_CARE_TIME_KEY = "db_care_time";
    public static final String DB_WRONG_POSE_TIME_KEY = "db_wrong_pose_time";

    public static final String ACTION_DATABASE = "action_db";
    public static final String ACTION_GUIDE = "action_guide";
    public static final String ACTION_PHONE_STATE = "action_message";

    public static final int GUIDE_TIME_LIMIT = 10;
    public static final int CHECK_MODE_TIME_LIMIT = 5;
    public static final int GUIDE_ANGLE_LIMIT = 50; // degree
}
