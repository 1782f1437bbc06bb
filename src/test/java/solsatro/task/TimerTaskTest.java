/*
 * Drives the three timer tasks by calling run() directly, one call per tick. A recording Listener
 * stands in for the service, and a range check answers from the within field, which tests flip.
 * The events list keeps callbacks in order, while the check and wrong-pose counts live in plain
 * fields that the tasks read and change through the listener.
 */
package solsatro.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solsatro.local.PhoneMode;
import solsatro.manager.TimeCalculator;
import solsatro.service.DataBroadcastListener;

@RunWith(RobolectricTestRunner.class)
public class TimerTaskTest {

  private final Listener listener = new Listener();
  /**
   * Flipped by tests to put readings in or out of the task's angle range.
   */
  private boolean within = true;
  private final ModeAngleRangeInstrument range = () -> within;
  /**
   * Started at the top of each time-based test; with no real time between ticks, every saved time
   * comes out as 0.
   */
  private final TimeCalculator timeCalculator = new TimeCalculator();

  @Test
  public void modeChangesOnTheTickAfterFiveInRangeTicksAndDeskTimeCountsAsWrongPose() {
    timeCalculator.start();
    ModeChangeTimerTask task = new ModeChangeTimerTask(PhoneMode.DESK, PhoneMode.VERTICAL, listener, listener, range, timeCalculator);
    // Five in-range ticks only count; the sixth saves desk time as both care and wrong pose, then
    // switches to portrait.
    for (int tick = 0; tick < 5; tick++) {
      task.run();
    }
    assertEquals("[]", listener.events.toString());
    task.run();
    assertEquals("[care desk 0, wrong desk 0, mode vertical, reset mode timer, alert 0]", listener.events.toString());
  }

  @Test
  public void leavingTheModeRangeStartsTheCountOver() {
    timeCalculator.start();
    ModeChangeTimerTask task = new ModeChangeTimerTask(PhoneMode.VERTICAL, PhoneMode.HORIZONTAL, listener, listener, range, timeCalculator);
    task.run();
    // An out-of-range tick resets the check count to 0 and the mode timer.
    within = false;
    task.run();
    assertEquals(0, listener.getCheckCount());
    within = true;
    for (int tick = 0; tick < 5; tick++) {
      task.run();
    }
    // The only event is the reset from the out-of-range tick; the five ticks after it are one
    // short of a switch.
    assertEquals("[reset mode timer]", listener.events.toString());
  }

  @Test
  public void wrongPoseAlertsOnTheTickAfterTheIntervalAndSavesCareAndWrongTime() {
    timeCalculator.start();
    WrongPoseTimerTask task = new WrongPoseTimerTask(PhoneMode.HORIZONTAL, 3, listener, listener, range, timeCalculator);
    for (int tick = 0; tick < 3; tick++) {
      task.run();
    }
    // Each in-range tick broadcasts the count 1, 2, 3, and care time is saved on the first tick.
    assertEquals("[care horizontal 0, alert 1, alert 2, alert 3]", listener.events.toString());
    listener.events.clear();
    // The fourth tick is past the 3-tick interval, so it alerts by message, vibration and beep,
    // saves care and wrong time, resets and broadcasts 0.
    task.run();
    assertEquals("[message, vibrate, beep, care horizontal 0, wrong horizontal 0, reset pose timer, alert 0]", listener.events.toString());
  }

  @Test
  public void leavingTheWrongPoseSavesCareTimeOnlyAndStartsTheCountOver() {
    timeCalculator.start();
    WrongPoseTimerTask task = new WrongPoseTimerTask(PhoneMode.VERTICAL, 3, listener, listener, range, timeCalculator);
    task.run();
    within = false;
    // Leaving the range saves care time only, then resets the count and broadcasts 0.
    task.run();
    assertEquals("[care vertical 0, alert 1, care vertical 0, reset pose timer, alert 0]", listener.events.toString());
  }

  @Test
  public void guideVibratesOnTheTickAfterTenInRangeTicks() {
    GuidePoseTimerTask task = new GuidePoseTimerTask(50, listener, range);
    for (int tick = 0; tick < 10; tick++) {
      task.run();
    }
    // Ten in-range ticks only raise the count, to 10.
    assertEquals(10, listener.getWrongPoseCount());
    listener.events.clear();
    task.run();
    // The guide alerts by message and vibration, with no beep and no saved times.
    assertEquals("[message, vibrate, reset pose timer, alert 0]", listener.events.toString());
  }

  /** Records what the tasks ask of the service, as the service's own callbacks would. */
  private static class Listener implements ModeChangeListener, WrongPoseListener, DataBroadcastListener {
    final List<String> events = new ArrayList<>();
    /**
     * Used by the mode-change task to count in-range ticks.
     */
    int checkCount;
    /**
     * Used by the wrong-pose and guide tasks to count in-range ticks.
     */
    int wrongPoseCount;

    @Override public void changeMode(PhoneMode nextMode) { events.add("mode " + nextMode); }
    @Override public void resetModeChangeTimer() { events.add("reset mode timer"); }
    @Override public void resetCheckCount() { checkCount = 0; }
    @Override public void increaseCheckCount() { checkCount++; }
    @Override public int getCheckCount() { return checkCount; }
    @Override public void sendWrongPoseCountAfterReset() { events.add("alert 0"); }
    @Override public void resetWrongPoseTimer() { events.add("reset pose timer"); }
    @Override public void beep() { events.add("beep"); }
    @Override public void vibrate() { events.add("vibrate"); }
    @Override public void showAlertMessage() { events.add("message"); }
    @Override public void resetWrongPoseCount() { wrongPoseCount = 0; }
    @Override public void increaseWrongPoseCount() { wrongPoseCount++; }
    @Override public int getWrongPoseCount() { return wrongPoseCount; }
    @Override public void broadcastWrongPoseCountForWarning(int count) { events.add("alert " + count); }
    @Override public void broadcastCareTimeAfterDbUpdate(PhoneMode mode, long dbTime) { events.add("care " + mode + " " + dbTime); }
    @Override public void broadcastWrongPoseTimeAfterDbUpdate(PhoneMode mode, long dbTime) { events.add("wrong " + mode + " " + dbTime); }
  }
}
