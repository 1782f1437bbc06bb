/*
 * Runs the care service in Robolectric with accelerometer and magnetometer readings sent through
 * the Phone helper. It then checks what the service broadcasts, saves, notifies and shows. Each
 * test starts with care on and a 5 s interval, and the service is destroyed afterwards. The
 * service's timers run on their own threads, so the tests poll with Phone.waitFor and Thread.sleep
 * and read broadcasts under the list's lock.
 */
package solsatro.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.PowerManager;
import android.os.Vibrator;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import solsatro.Phone;
import solsatro.SolsaTroApplication;
import solsatro.local.PhoneMode;
import solsatro.local.UserStatistics;
import solsatro.util.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class SolsaTroServiceTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private Sensor accelerometer;
  private Sensor magnetometer;
  private ServiceController<SolsaTroService> service;

  @Before
  public void startCare() {
    accelerometer = Phone.addSensor(Sensor.TYPE_ACCELEROMETER);
    magnetometer = Phone.addSensor(Sensor.TYPE_MAGNETIC_FIELD);
    SolsaTroApplication.getUserSettingRepository().setCareServiceOn(true);
    // Shortens the wrong-pose interval from the default 10 s, so the save falls within the 8 s
    // wait below.
    SolsaTroApplication.getUserSettingRepository().putInterval(5);
    service = Robolectric.buildService(SolsaTroService.class).create().startCommand(0, 1);
  }

  @After
  public void stopCare() {
    service.destroy();
  }

  @Test
  public void alertsAndSavesWrongPoseWhenTheAngleStaysUnderTheLimitForTheInterval() throws Exception {
    // Pitch 30 is under the default 50° limit and is reported as portrait.
    Phone.hold(accelerometer, magnetometer, 30, 0);
    Intent message = lastBroadcast("action_message");
    assertEquals(30, message.getIntExtra("angle", -1));
    assertEquals(PhoneMode.VERTICAL.ordinal(), message.getIntExtra("mode_type", -1));
    assertTrue(message.hasExtra("usage_time"));

    // Waits up to 8 s for the wrong-pose save, past the 5 s interval.
    assertTrue(Phone.waitFor(() -> lastBroadcast("action_db").hasExtra("db_wrong_pose_time"), 8000));
    // Idles the main looper, so work posted there, such as the toast, runs before the checks.
    ShadowLooper.idleMainLooper();
    assertEquals("Your neck is bent. Raise your phone to eye level.", ShadowToast.getTextOfLatestToast());
    assertArrayEquals(new long[]{0, 500}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    UserStatistics today = SolsaTroApplication.getUserStatisticsRepository().getTodayUserStatistics();
    // The full 5 s interval is saved as both wrong-pose and care time.
    assertEquals(5, today.getWrongPoseTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal()));
    assertEquals(5, today.getCareTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal()));
    assertEquals(5, lastBroadcast("action_db").getLongExtra("db_wrong_pose_time", -1));
  }

  @Test
  public void switchesToDeskAfterFiveSecondsFlatAndCountsDeskTimeAsWrongPoseOnScreenOffAndStop() throws Exception {
    Phone.hold(accelerometer, magnetometer, 0, 0);
    // Keeps sending flat readings until the service reports desk mode, which the test name puts at
    // five seconds flat.
    assertTrue(Phone.waitFor(() -> {
      Phone.hold(accelerometer, magnetometer, 0, 0);
      return lastBroadcast("action_message").getIntExtra("mode_type", -1) == PhoneMode.DESK.ordinal();
    }, 8000));
    assertEquals(0, lastBroadcast("action_message").getIntExtra("angle", -1));
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Notification id 99 carries the icon of the current mode.
    assertEquals(solsatro.main.R.drawable.ic_noti_desk, shadowOf(notifications).getNotification(99).icon);

    // 1.1 s at the desk gives at least one whole second to save.
    Thread.sleep(1100);
    // Screen off saves the desk time, and all of it also counts as wrong pose.
    screenOff(0);
    UserStatistics today = SolsaTroApplication.getUserStatisticsRepository().getTodayUserStatistics();
    long deskTime = today.getCareTime(TimeUtil.getTodayFormatString(), PhoneMode.DESK.ordinal());
    assertTrue(deskTime > 0);
    assertEquals(deskTime, today.getWrongPoseTime(TimeUtil.getTodayFormatString(), PhoneMode.DESK.ordinal()));

    shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
    Phone.hold(accelerometer, magnetometer, 0, 0);
    Thread.sleep(1100);
    service.destroy();
    today = SolsaTroApplication.getUserStatisticsRepository().getTodayUserStatistics();
    // Destroying the service saves the later desk time on top, again matched by wrong-pose time.
    assertTrue(today.getCareTime(TimeUtil.getTodayFormatString(), PhoneMode.DESK.ordinal()) > deskTime);
    assertEquals(today.getCareTime(TimeUtil.getTodayFormatString(), PhoneMode.DESK.ordinal()),
        today.getWrongPoseTime(TimeUtil.getTodayFormatString(), PhoneMode.DESK.ordinal()));
  }

  @Test
  public void screenOffInPortraitSavesGoodPostureAsCareTimeOnlyAndStopsTiming() throws Exception {
    Phone.hold(accelerometer, magnetometer, 75, 0);
    Thread.sleep(1100);
    screenOff(75);

    UserStatistics today = SolsaTroApplication.getUserStatisticsRepository().getTodayUserStatistics();
    // 1.1 s of good posture saves at least 1 s of care time and no wrong time.
    assertTrue(today.getCareTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal()) >= 1);
    assertEquals(0, today.getWrongPoseTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal()));
    // The last message carries no usage_time, showing timing stopped with the screen off.
    assertTrue(!lastBroadcast("action_message").hasExtra("usage_time"));
  }

  @Test
  public void stopsItselfOnTheNextEventAfterCareIsSwitchedOff() {
    Phone.hold(accelerometer, magnetometer, 75, 0);
    // Care is switched off in settings only; the service is expected to stop itself at the next
    // reading.
    SolsaTroApplication.getUserSettingRepository().setCareServiceOn(false);
    Phone.hold(accelerometer, magnetometer, 75, 0);
    assertTrue(shadowOf(service.get()).isStoppedBySelf());
  }

  /**
   * Marks the screen off, then sends a reading for the service to react to.
   */
  private void screenOff(int pitch) {
    shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
    Phone.hold(accelerometer, magnetometer, pitch, 0);
  }

  /** The last broadcast of the action; the care service's timer threads may add more meanwhile. */
  private Intent lastBroadcast(String action) {
    // Locks the shadow's list while scanning, since timer threads may append to it.
    List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
    // Returns an empty Intent when nothing matches, so callers can still call hasExtra and
    // getIntExtra.
    Intent last = new Intent();
    synchronized (broadcasts) {
      for (Intent intent : broadcasts) {
        if (action.equals(intent.getAction())) {
          last = intent;
        }
      }
    }
    return last;
  }
}
