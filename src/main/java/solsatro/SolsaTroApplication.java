/*
 * Sets up app-wide static state once the application is created: analytics, the user settings
 * preferences, a statistics repository and Stetho debugging. The static getters then hand these to
 * the rest of the app. They rely on onCreate having run first, because until then the fields are
 * null. The tracker alone is created lazily, on the first getDefaultTracker call.
 */
package solsatro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.stetho.Stetho;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import solsatro.main.R;
import solsatro.repository.UserSettingRepository;
import solsatro.repository.UserStatisticsRepository;
import solsatro.repository.UserStatisticsRepositoryImpl;

public class SolsaTroApplication extends Application {

    private static GoogleAnalytics googleAnalytics;
    private static Tracker tracker;

    public static SharedPreferences userSettingPreference;
    private static UserStatisticsRepository userStatisticsRepository;

    @Override
    public void onCreate() {
        super.onCreate();
        googleAnalytics = GoogleAnalytics.getInstance(this);

        // The preferences file "user_settings" is opened in multi-process mode.
        userSettingPreference = getSharedPreferences("user_settings", Context.MODE_MULTI_PROCESS);
        userStatisticsRepository = new UserStatisticsRepositoryImpl(this);

        Stetho.initializeWithDefaults(this);
    }

    /**
     * synchronized so that concurrent first calls cannot both see null and build two trackers.
     */
    synchronized public static Tracker getDefaultTracker() {
        if (tracker == null) {
            // Needs googleAnalytics, which onCreate sets; called earlier, this throws
            // NullPointerException.
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    public static UserSettingRepository getUserSettingRepository() {
        // Each call builds a new repository, but every repository wraps the same preferences
        // object.
        return new UserSettingRepository(userSettingPreference);
    }

    public static UserStatisticsRepository getUserStatisticsRepository() {
        return userStatisticsRepository;
    }

    public static boolean isDebugBuildType() {
        // The literal "release" lowercased never contains "debug", so this always returns false.
        return "release".toLowerCase().contains("debug");
    }
}
