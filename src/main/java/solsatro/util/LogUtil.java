package solsatro.util;

import android.util.Log;

/**
 * All output goes under the single tag "SolsaTro", with the caller's TAG prefixed, e.g.
 * "WrongPoseTimerTask, wrong pose: ...".
 */
public class LogUtil{
    public static final String NAME = "SolsaTro";

    public static void i(String TAG, String message){
        Log.i(NAME, TAG + ", " + message);
    }

    public static void d(String TAG, String message){
        Log.d(NAME, TAG + ", " + message);
    }

    public static void e(String TAG, String message){
        Log.e(NAME, TAG + ", " + message);
    }
}
