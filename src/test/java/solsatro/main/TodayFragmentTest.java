/*
 * Drives MainActivity's today screen in Robolectric, playing the care service's part by seeding
 * the repositories and sending "action_message" and "action_db" broadcasts. It then reads back
 * texts, mode icons and the arc drawn by the progress ring. open() must run before any helper,
 * since the helpers read from the activity it builds. Each broadcast or click is followed by
 * StartApp.pass, so receivers, posted work and animations take effect before the reads. The guide
 * and care tests read the application shadow's queues of popups and started and stopped services
 * in order, so each test drains what it checks.
 */
package solsatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;

import solsatro.Phone;
import solsatro.SolsaTroApplication;
import solsatro.local.PhoneMode;
import solsatro.repository.UserSettingRepository;
import solsatro.repository.UserStatisticsRepository;
import solsatro.service.GuideService;
import solsatro.service.SolsaTroService;
import solsatro.util.TimeUtil;

@RunWith(RobolectricTestRunner.class)
public class TodayFragmentTest {

  /**
   * Its shadow records the popup windows, broadcasts and started and stopped services that the
   * tests inspect.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Tests change guide, care and disconnected values through this before calling open(), so the
   * screen starts from them.
   */
  private final UserSettingRepository settings = SolsaTroApplication.getUserSettingRepository();
  /**
   * Replaced on each open(); every helper reads views from the latest activity.
   */
  private MainActivity main;

  @Test
  public void showsTodaysStatisticsAndAddsLeftoverDeskTimeOnce() {
    UserStatisticsRepository statistics = SolsaTroApplication.getUserStatisticsRepository();
    // 100 s of portrait care, of which 20 s were in a wrong pose.
    statistics.putCareTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal(), 100);
    statistics.putWrongPoseTime(TimeUtil.getTodayFormatString(), PhoneMode.VERTICAL.ordinal(), 20);
    // Leftover desk time of 25 s; the asserts below expect it to be added to both the total and
    // the desk wrong-pose time.
    settings.setDisconnectedMode(PhoneMode.DESK.ordinal());
    settings.setDisconnectedCareTime(25);

    open();
    // 125 s of care with 45 s in a wrong pose: 64.0 % good, the middle band.
    assertEquals("02:05", text(R.id.total_time_txt));
    assertEquals("64.0", text(R.id.care_rate_txt));
    ShadowCanvas.ArcPaintHistoryEvent ring = ring();
    assertEquals(app.getResources().getColor(R.color.percent_middle), ring.paint.getColor());
    // The sweep is the good share of a full circle: 360 × 0.64 = 230.4°.
    assertEquals(360 * 0.64f, ring.sweepAngle, 0.01f);
    // 01:20 is 100 − 20 = 80 s, the good portrait time, not the raw care time.
    assertEquals("01:20", modeText(PhoneMode.VERTICAL, R.id.phone_state_care_time_txt));
    assertEquals("00:20", modeText(PhoneMode.VERTICAL, R.id.phone_state_wrong_pose_time_txt));
    assertEquals("00:25", modeText(PhoneMode.DESK, R.id.phone_state_wrong_pose_time_txt));
    // The desk panel hides its care field and shows only its wrong-pose time.
    assertEquals(View.INVISIBLE, modeView(PhoneMode.DESK, R.id.phone_state_care_time_txt).getVisibility());

    // A second open must still total 125 s, not 150 s, so the leftover desk time is counted only
    // once.
    open();
    assertEquals("02:05", text(R.id.total_time_txt));
  }

  @Test
  public void followsTheCareServiceBroadcasts() {
    open();
    // Before any broadcast, the angle reads 0° and the limit shows the default 50° from settings.
    assertEquals("0°", text(R.id.angle_txt));
    assertEquals("50°", text(R.id.set_angle_txt));

    // Mode 0 is the mode the icon asserts below treat as portrait; usage_time of 15 s replaces the
    // total shown.
    app.sendBroadcast(new Intent("action_message").putExtra("angle", 30).putExtra("mode_type", 0).putExtra("usage_time", 15L));
    StartApp.pass(main, 100);
    assertEquals("30°", text(R.id.angle_txt));
    assertEquals("00:15", text(R.id.total_time_txt));
    // A 30° angle turns the head view, the first child of the turtle layout's second child, to
    // −15°.
    assertEquals(-15f, ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rotate_turtle_layout)).getChildAt(1)).getChildAt(0).getRotation(), 0f);
    // 30° is under the 50° limit, so the portrait icon warns, while the desk icon stays normal.
    assertEquals(R.drawable.phone_verti_warning, modeIcon(PhoneMode.VERTICAL));
    assertEquals(R.drawable.phone_desk_nor, modeIcon(PhoneMode.DESK));

    // Exactly 50° shows the activated icon, so a reading at the limit counts as good.
    app.sendBroadcast(new Intent("action_message").putExtra("angle", 50).putExtra("mode_type", 0));
    StartApp.pass(main, 100);
    assertEquals(R.drawable.phone_verti_activated, modeIcon(PhoneMode.VERTICAL));

    // In mode 2, the desk mode, the angle reads "-" and the desk icon warns even at 0°, while
    // portrait returns to normal.
    app.sendBroadcast(new Intent("action_message").putExtra("angle", 0).putExtra("mode_type", 2));
    StartApp.pass(main, 100);
    assertEquals("-", text(R.id.angle_txt));
    assertEquals(R.drawable.phone_desk_warning, modeIcon(PhoneMode.DESK));
    assertEquals(R.drawable.phone_verti_nor, modeIcon(PhoneMode.VERTICAL));

    // alert_time 3 shows the countdown text reading 8 sec; alert_time 0 hides it again.
    app.sendBroadcast(new Intent("action_message").putExtra("alert_time", 3));
    // 600 ms of frames lets the alert's show or hide take effect before its visibility is read.
    StartApp.pass(main, 600);
    assertEquals(View.VISIBLE, main.findViewById(R.id.angle_alert_txt).getVisibility());
    assertEquals("Raise your phone: alert in 8 sec", text(R.id.angle_alert_txt));
    app.sendBroadcast(new Intent("action_message").putExtra("alert_time", 0));
    StartApp.pass(main, 600);
    assertEquals(View.GONE, main.findViewById(R.id.angle_alert_txt).getVisibility());

    // Each band's lower bound is its own: 80, 70, 55 and 40 % good, then 39 %.
    save("db_care_time", 100);
    // Wrong time accumulates across saves: 20, 30, 45, 60 and then 61 s out of 100 s give 80, 70,
    // 55, 40 and 39 % good, each at its band's lower bound.
    save("db_wrong_pose_time", 20);
    assertBand("80.0", R.color.percent_highest);
    save("db_wrong_pose_time", 10);
    assertBand("70.0", R.color.percent_high);
    save("db_wrong_pose_time", 15);
    assertBand("55.0", R.color.percent_middle);
    save("db_wrong_pose_time", 15);
    assertBand("40.0", R.color.percent_low);
    save("db_wrong_pose_time", 1);
    assertBand("39.0", R.color.percent_lowest);
    // The total is the 100 s of saved care; the wrong-pose saves did not change it.
    assertEquals("01:40", text(R.id.total_time_txt));
  }

  @Test
  public void careButtonOpensTheGuideFirstThenTurnsCareOnAndOff() {
    open();
    // The guide is visible by default, so the first tap opens the guide popup and starts
    // GuideService instead of care.
    click(R.id.care_btn);
    assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    assertEquals(GuideService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

    // With the guide off, the tap starts SolsaTroService directly, stores care as on and swaps the
    // quit message for the quit button.
    settings.setGuideVisibility(false);
    click(R.id.care_btn);
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(SolsaTroService.class.getName(), started.getComponent().getClassName());
    assertTrue(settings.isCareServiceOn());
    assertEquals("Stop care", text(R.id.care_btn));
    assertEquals(View.VISIBLE, main.findViewById(R.id.quit_app_btn).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.quit_app_message_txt).getVisibility());

    // Robolectric only records the start intent, so the service is created and started by hand to
    // read its foreground notification.
    ServiceController<SolsaTroService> service = Robolectric.buildService(SolsaTroService.class, started).create().startCommand(0, 1);
    android.app.Notification notification = shadowOf(service.get()).getLastForegroundNotification();
    assertEquals("Caring in portrait mode", notification.extras.getString("android.title"));
    // No times are stored in this test, so the notification reports a 0.0 % rate.
    assertEquals("Good posture rate : 0.0%", notification.extras.getString("android.text"));
    assertEquals(R.drawable.ic_noti_verti, notification.icon);

    // Leaves the screen in a warned state with angle 30 and alert 2, so the stop can be seen
    // resetting the angle, alert and icon.
    app.sendBroadcast(new Intent("action_message").putExtra("angle", 30).putExtra("mode_type", 0).putExtra("alert_time", 2));
    StartApp.pass(main, 600);
    click(R.id.care_btn);
    StartApp.pass(main, 600);
    // The second tap must stop SolsaTroService and flip the button, flag and quit button back.
    assertEquals(SolsaTroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    service.destroy();
    assertFalse(settings.isCareServiceOn());
    assertEquals("Start care", text(R.id.care_btn));
    assertEquals(View.GONE, main.findViewById(R.id.quit_app_btn).getVisibility());
    assertEquals("0°", text(R.id.angle_txt));
    assertEquals(View.GONE, main.findViewById(R.id.angle_alert_txt).getVisibility());
    assertEquals(R.drawable.phone_verti_nor, modeIcon(PhoneMode.VERTICAL));
  }

  @Test
  public void postureGuideCountsTenSecondsBelowFiftyDegreesThenStartsCare() throws Exception {
    // The orientation sensor is added before GuideService is built, and its readings are sent
    // through it below.
    Sensor orientation = Phone.addSensor(Sensor.TYPE_ORIENTATION);
    open();
    click(R.id.care_btn);
    PopupWindow popUp = shadowOf(app).getLatestPopupWindow();
    ServiceController<GuideService> guide = Robolectric.buildService(GuideService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

    // Pitch −30 shows as 30° in the popup.
    Phone.send(orientation, 0f, -30f, 0f);
    StartApp.pass(main, 100);
    assertNotNull(Phone.findText(popUp.getContentView(), "30°"));
    // Resends the same reading on each poll until the done text appears, allowing up to 13 s for
    // the ten-second count.
    assertTrue(Phone.waitFor(() -> {
      Phone.send(orientation, 0f, -30f, 0f);
      return Phone.findText(popUp.getContentView(), "Well done! This is how a bent neck is warned.") != null;
    }, 13000));
    // The guide's vibration may come shortly after the text, hence the separate 2 s wait.
    assertTrue(Phone.waitFor(() -> shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern() != null, 2000));

    // "Start" must close the popup, hide the guide for later taps and turn care on.
    Phone.findText(popUp.getContentView(), "Start").performClick();
    guide.destroy();
    assertFalse(popUp.isShowing());
    assertFalse(settings.isGuideVisible());
    assertTrue(settings.isCareServiceOn());
    assertEquals("Stop care", text(R.id.care_btn));
    assertGuideFinishedOnce();
  }

  @Test
  public void theGuidesCloseIconFinishesItOnce() {
    open();
    click(R.id.care_btn);
    PopupWindow popUp = shadowOf(app).getLatestPopupWindow();
    // Drains the GuideService start recorded by the first tap, so the helper's start check sees
    // only what closing triggers.
    shadowOf(app).getNextStartedService();
    ((ViewGroup) ((ViewGroup) popUp.getContentView()).getChildAt(0)).getChildAt(0).performClick();
    assertFalse(popUp.isShowing());
    assertGuideFinishedOnce();
  }

  /**
   * Expects exactly one GuideService stop and exactly one SolsaTroService start, with both queues
   * empty afterwards, so finishing the guide neither repeats nor skips a step.
   */
  private void assertGuideFinishedOnce() {
    assertEquals(GuideService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    assertNull(shadowOf(app).getNextStoppedService());
    assertEquals(SolsaTroService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertNull(shadowOf(app).getNextStartedService());
  }

  @Test
  public void closingTheGuideEarlyStopsItsCount() throws Exception {
    Sensor orientation = Phone.addSensor(Sensor.TYPE_ORIENTATION);
    // Built without an intent and without the popup, so only the service's own counting is
    // exercised.
    ServiceController<GuideService> guide = Robolectric.buildService(GuideService.class).create().startCommand(0, 1);
    Phone.send(orientation, 0f, -30f, 0f);
    assertTrue(Phone.waitFor(() -> guide.get().getWrongPoseCount() > 0, 2000));
    guide.destroy();
    // Snapshots the count after destroy; 1.5 s later it must be unchanged, so no counting
    // continues once the service is gone.
    int count = guide.get().getWrongPoseCount();
    Thread.sleep(1500);
    assertEquals(count, guide.get().getWrongPoseCount());
  }

  @Test
  public void quitLeavesCareOnAndClosesTheMainScreen() {
    // With care already on, the quit button is shown; quitting must finish main, keep care on,
    // record the exit with care and stop no service.
    settings.setCareServiceOn(true);
    open();
    click(R.id.quit_app_btn);
    assertTrue(main.isFinishing());
    assertTrue(settings.isCareServiceOn());
    assertTrue(settings.isExitedWithCare());
    assertNull(shadowOf(app).getNextStoppedService());
  }

  /**
   * Builds a fresh MainActivity and lets 1.2 s of drawn frames pass, so delayed work and
   * animations finish before any read.
   */
  private void open() {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    StartApp.pass(main, 1200);
  }

  private void click(int id) {
    main.findViewById(id).performClick();
  }

  private String text(int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  /**
   * mode_pan holds one panel per mode in PhoneMode order, so the ordinal picks the mode's panel,
   * and id finds the view within it.
   */
  private View modeView(PhoneMode mode, int id) {
    return ((ViewGroup) main.findViewById(R.id.mode_pan)).getChildAt(mode.ordinal()).findViewById(id);
  }

  private String modeText(PhoneMode mode, int id) {
    return ((TextView) modeView(mode, id)).getText().toString();
  }

  /**
   * Compares icons by the resource id their drawable was created from.
   */
  private int modeIcon(PhoneMode mode) {
    return shadowOf(((ImageView) modeView(mode, R.id.phone_iv)).getDrawable()).getCreatedFromResId();
  }

  /**
   * Draws the progress bar onto a shadowed canvas and returns the first arc, whose paint colour
   * and sweep reflect the rate.
   */
  private ShadowCanvas.ArcPaintHistoryEvent ring() {
    Canvas canvas = new Canvas();
    main.findViewById(R.id.custom_progressBar).draw(canvas);
    return ((ShadowLegacyCanvas) shadowOf(canvas)).getDrawnArc(0);
  }

  /**
   * Sends a database update for mode 0, as the service does after saving, then lets 1.2 s of
   * frames pass.
   */
  private void save(String key, long seconds) {
    app.sendBroadcast(new Intent("action_db").putExtra("mode_type", 0).putExtra(key, seconds));
    StartApp.pass(main, 1200);
  }

  /**
   * The rate text and the ring's colour must both match the expected band.
   */
  private void assertBand(String rate, int color) {
    assertEquals(rate, text(R.id.care_rate_txt));
    assertEquals(app.getResources().getColor(color), ring().paint.getColor());
  }
}
