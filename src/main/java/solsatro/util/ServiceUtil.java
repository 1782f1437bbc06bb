/*
 * Two static checks made through system services: whether a given service class is running, and
 * whether the keyguard is locked.
 */
package solsatro.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

public class ServiceUtil {

    /**
     * True when a service of this class is among the running services.
     */
    public static boolean isServiceRunning(Context context, Class serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The match is made on the fully
        // qualified class name only.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Reports whether the keyguard, the lock screen, is currently locked.
        return keyguardManager.isKeyguardLocked();
    }
}
