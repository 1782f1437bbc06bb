/*
 * Checks both repositories through SolsaTroApplication's accessors. Each user setting has a
 * default until its setter stores a value, which is then read back through a second fetch, and the
 * init methods restore the disconnected defaults. Statistics sum per date and mode, today's
 * figures give totals and a rate, and all days are listed newest first.
 */
package solsatro.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solsatro.SolsaTroApplication;
import solsatro.local.DayUserStatistics;
import solsatro.local.UserStatistics;
import solsatro.util.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

  @Test
  public void settingsHaveTheirDefaultsUntilASetterStoresAValue() {
    UserSettingRepository settings = SolsaTroApplication.getUserSettingRepository();
    // A default passed to getNotification is returned as a string while nothing is stored, and a
    // null default gives null.
    Uri ringtone = Uri.parse("content://settings/system/notification_sound");
    assertNull(settings.getAlertMessageForWrongPose());
    assertFalse(settings.isCareServiceOn());
    assertEquals(50, settings.getAngle());
    assertEquals(10, settings.getInterval());
    assertTrue(settings.isVibrateOn());
    assertFalse(settings.isBeepOn());
    assertNull(settings.getNotification(null));
    assertEquals(ringtone.toString(), settings.getNotification(ringtone));
    assertTrue(settings.isMessageOn());
    assertTrue(settings.isNewUser());
    assertTrue(settings.isGuideVisible());
    // −1 and 0 are also the values that the init methods restore below.
    assertEquals(-1, settings.getDisconnectedMode());
    assertEquals(0, settings.getDisconnectedCareTime());
    assertFalse(settings.isExitedWithCare());

    settings.setAlertMessageForWrongPose("Chin up");
    settings.setCareServiceOn(true);
    settings.putAngle(70);
    settings.putInterval(30);
    settings.setVibrateOn(false);
    settings.setBeepOn(true);
    settings.putNotification("content://media/internal/audio/media/7");
    settings.setMessageOn(false);
    settings.setNewUser(false);
    settings.setGuideVisibility(false);
    settings.setDisconnectedMode(2);
    settings.setDisconnectedCareTime(42);
    settings.setExitedWithCare(true);

    // The values are read back through a fresh call to the accessor.
    UserSettingRepository stored = SolsaTroApplication.getUserSettingRepository();
    assertEquals("Chin up", stored.getAlertMessageForWrongPose());
    assertTrue(stored.isCareServiceOn());
    assertEquals(70, stored.getAngle());
    assertEquals(30, stored.getInterval());
    assertFalse(stored.isVibrateOn());
    assertTrue(stored.isBeepOn());
    // Once a notification is stored, the passed default is ignored.
    assertEquals("content://media/internal/audio/media/7", stored.getNotification(ringtone));
    assertFalse(stored.isMessageOn());
    assertFalse(stored.isNewUser());
    assertFalse(stored.isGuideVisible());
    assertEquals(2, stored.getDisconnectedMode());
    assertEquals(42, stored.getDisconnectedCareTime());
    assertTrue(stored.isExitedWithCare());

    stored.initDisconnectedMode();
    stored.initDisconnectedCareTime();
    // Checked through the first reference, so both fetches see the same stored values.
    assertEquals(-1, settings.getDisconnectedMode());
    assertEquals(0, settings.getDisconnectedCareTime());
  }

  @Test
  public void statisticsAddUpPerDateAndModeAndListNewestFirst() {
    UserStatisticsRepository statistics = SolsaTroApplication.getUserStatisticsRepository();
    String today = TimeUtil.getTodayFormatString();
    // Each put returns true and adds to the stored value for that date and mode: 60 + 40 = 100 s
    // of care in mode 0.
    assertTrue(statistics.putCareTime(today, 0, 60));
    assertTrue(statistics.putCareTime(today, 0, 40));
    assertTrue(statistics.putWrongPoseTime(today, 0, 30));
    // Mode 2 gets wrong time without care time; it reads 0 care and 15 wrong.
    assertTrue(statistics.putWrongPoseTime(today, 2, 15));
    // Older dates are stored oldest first, yet listed 2021 before 2020, so the listing order comes
    // from the dates and not from insertion.
    statistics.putCareTime("2020-05-01", 1, 500);
    statistics.putCareTime("2021-02-03", 1, 7);

    UserStatistics todays = statistics.getTodayUserStatistics();
    assertEquals(100, todays.getCareTime(today, 0));
    assertEquals(30, todays.getWrongPoseTime(today, 0));
    assertEquals(0, todays.getCareTime(today, 2));
    assertEquals(15, todays.getWrongPoseTime(today, 2));
    // The total sums care time per mode, 100 + 0, and excludes wrong time.
    assertEquals(100, todays.getTotalCareTime());
    // 55 % is (100 − 45) / 100, where 45 is the wrong time of all modes, 30 + 15.
    assertEquals(55f, todays.getCorrectPoseRate(), 0f);

    List<String> dates = new ArrayList<>();
    for (DayUserStatistics day : statistics.getAllUserStatistics()) {
      dates.add(day.getDate() + " " + day.getTotalCareTime());
    }
    assertEquals("[" + today + " 100, 2021-02-03 7, 2020-05-01 500]", dates.toString());
  }
}
