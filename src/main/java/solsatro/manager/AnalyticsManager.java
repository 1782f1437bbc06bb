/*
 * A lazily created singleton that holds no state of its own. Each call fetches the application's
 * tracker again.
 */
package solsatro.manager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import solsatro.SolsaTroApplication;

/**
 * Sends screen views and events through the application's default tracker.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    /**
     * Synchronized so that two threads arriving first cannot each create an instance.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    public void trackScreen(String screenName) {
        Tracker tracker = SolsaTroApplication.getDefaultTracker();
        // The screen name is set on the tracker itself, so it stays attached to later hits sent
        // through that tracker.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        SolsaTroApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
