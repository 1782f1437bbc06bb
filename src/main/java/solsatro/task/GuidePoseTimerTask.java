/*
 * Counts ticks in the neck guide pose during which the range check reports a wrong pose, and
 * clears the count whenever the pose is released. Once the count reaches the guide limit, it shows
 * an alert, vibrates and starts over. After every tick it broadcasts the count for the UI.
 */
package solsatro.task;

import java.util.TimerTask;

import solsatro.SolsaTroConstants;

/** 목 가이드 자세에서 목 경사 감지 */
public class GuidePoseTimerTask extends TimerTask{
    private int limit;

    private WrongPoseListener wrongPoseListener;
    private ModeAngleRangeInstrument modeAngleRangeInstrument;

    public GuidePoseTimerTask(int limit, WrongPoseListener wrongPoseListener, ModeAngleRangeInstrument modeAngleRangeInstrument) {
        this.limit = limit;
        this.wrongPoseListener = wrongPoseListener;
        this.modeAngleRangeInstrument = modeAngleRangeInstrument;
    }

    @Override
    public void run() {
        if (wrongPoseListener.getWrongPoseCount() < SolsaTroConstants.GUIDE_TIME_LIMIT) {
            // Hits must be consecutive, because a single out-of-range tick clears the count. An
            // alert therefore needs a full run of back-to-back in-range ticks.
            if (modeAngleRangeInstrument.isWithin()) {
                // wrong pose
                wrongPoseListener.increaseWrongPoseCount();
            } else {
                // release
                wrongPoseListener.resetWrongPoseTimer();
                wrongPoseListener.resetWrongPoseCount();
            }
        } else {
            // vibrate
            wrongPoseListener.showAlertMessage();
            wrongPoseListener.vibrate();

            wrongPoseListener.resetWrongPoseTimer();
            wrongPoseListener.resetWrongPoseCount();
        }

        // UI용
        wrongPoseListener.broadcastWrongPoseCountForWarning(wrongPoseListener.getWrongPoseCount());
    }
}
