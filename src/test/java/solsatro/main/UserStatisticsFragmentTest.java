/*
 * Checks the statistics tab of MainActivity: first its empty message, then stored days listed
 * newest first under year headers after the Refresh button is tapped, then a reload through the
 * swipe refresh listener. Rows are read as the on-screen texts of the RecyclerView.
 */
package solsatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solsatro.Phone;
import solsatro.SolsaTroApplication;
import solsatro.local.PhoneMode;
import solsatro.repository.UserStatisticsRepository;

/**
 * The tall screen keeps every row inside the visible area, since StartApp.visibleTexts skips views
 * that are off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class UserStatisticsFragmentTest {

  private final UserStatisticsRepository statistics = SolsaTroApplication.getUserStatisticsRepository();
  private MainActivity main;

  @Test
  public void listsStoredDaysNewestFirstUnderYearHeadersAndReloadsOnRefresh() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((ViewGroup) main.findViewById(R.id.tab_title_layout)).getChildAt(1).performClick();
    // Child 1 of the tab titles opens the statistics tab; 1 s of frames lets the page switch.
    StartApp.pass(main, 1000);
    assertEquals("[No care recorded yet., Refresh]", StartApp.visibleTexts(list()).toString());

    // Each row reads date, total, rate, good time, wrong time, then care time per mode in
    // portrait, landscape, desk order; for example, 2 Jan has 90 s of care with 30 s wrong, so 60
    // / 90 = 66.7 %.
    statistics.putCareTime("2025-12-30", PhoneMode.VERTICAL.ordinal(), 100);
    statistics.putWrongPoseTime("2025-12-30", PhoneMode.VERTICAL.ordinal(), 25);
    statistics.putCareTime("2026-01-02", PhoneMode.HORIZONTAL.ordinal(), 60);
    statistics.putCareTime("2026-01-02", PhoneMode.DESK.ordinal(), 30);
    statistics.putWrongPoseTime("2026-01-02", PhoneMode.DESK.ordinal(), 30);
    // 3725 s is over an hour, so it shows as 01:02:05, while shorter times drop the hours.
    statistics.putCareTime("2026-08-22", PhoneMode.VERTICAL.ordinal(), 3725);
    Phone.findText(list(), "Refresh").performClick();
    StartApp.pass(main, 500);
    assertEquals("[2026,"
        + " 22 Aug, 01:02:05, 100.0%, 01:02:05, 00:00, 01:02:05, 00:00, 00:00,"
        + " 2 Jan, 01:30, 66.7%, 01:00, 00:30, 00:00, 01:00, 00:30,"
        + " 2025,"
        + " 30 Dec, 01:40, 75.0%, 01:15, 00:25, 01:40, 00:00, 00:00]", StartApp.visibleTexts(list()).toString());

    // A newer year must come first under its own 2027 header after onRefresh, which is called
    // directly as a swipe would.
    statistics.putCareTime("2027-03-01", PhoneMode.VERTICAL.ordinal(), 5);
    ((SwipeRefreshLayout.OnRefreshListener) statisticsFragment()).onRefresh();
    StartApp.pass(main, 500);
    List<String> texts = StartApp.visibleTexts(list());
    assertEquals("[2027, 1 Mar, 00:05]", texts.subList(0, 3).toString());
    // The refresh spinner must be off once the reload is done.
    assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
  }

  private RecyclerView list() {
    return main.findViewById(R.id.recycler_view);
  }

  /**
   * Finds the fragment by type among the activity's fragments, returning null if there is none.
   */
  private Fragment statisticsFragment() {
    for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof UserStatisticsFragment) {
        return fragment;
      }
    }
    return null;
  }
}
