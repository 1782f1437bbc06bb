/*
 * Watches, tick by tick, whether the phone holds the range of a candidate next mode, and switches
 * to it only after enough consecutive hits. Before switching, it laps the TimeCalculator and
 * records the elapsed span as care time for the mode being left. For DESK it also records that
 * span as wrong-pose time. It then asks the listener to change mode, reset its timer and re-send
 * the wrong-pose count.
 */
package solsatro.task;

import java.util.TimerTask;

import solsatro.SolsaTroConstants;
import solsatro.local.PhoneMode;
import solsatro.manager.TimeCalculator;
import solsatro.service.DataBroadcastListener;
import solsatro.util.LogUtil;

/** 기존 모드에서 5회 count를 할 때까지 다른 모드에 대해 감지 */
public class ModeChangeTimerTask extends TimerTask {
    private static final String TAG = "ModeChangeTimerTask";

    private PhoneMode currentMode;
    private PhoneMode nextMode;

    private ModeChangeListener modeChangeListener;
    private DataBroadcastListener dataBroadcastListener;
    private ModeAngleRangeInstrument modeAngleRangeInstrument;

    private TimeCalculator timeCalculator;

    public ModeChangeTimerTask(PhoneMode currentMode, PhoneMode nextMode, ModeChangeListener modeChangeListener, DataBroadcastListener dataBroadcastListener, ModeAngleRangeInstrument modeAngleRangeInstrument, TimeCalculator timeCalculator) {
        this.currentMode = currentMode;
        this.nextMode = nextMode;
        this.modeChangeListener = modeChangeListener;
        this.dataBroadcastListener = dataBroadcastListener;
        this.modeAngleRangeInstrument = modeAngleRangeInstrument;
        this.timeCalculator = timeCalculator;
    }

    @Override
    public void run() {
        // Below the limit, each in-range tick adds one to the count. One out-of-range tick resets
        // both the timer and the count, so, for example, four hits followed by a miss start the
        // watch over.
        if (modeChangeListener.getCheckCount() < SolsaTroConstants.CHECK_MODE_TIME_LIMIT) {
            // 5회까지 모드 변경조건과 같은 range
            if (modeAngleRangeInstrument.isWithin()) {
                modeChangeListener.increaseCheckCount();
                LogUtil.i(TAG, "watching mode: " + nextMode.toString() + " count: " + modeChangeListener.getCheckCount());
            } else {
                modeChangeListener.resetModeChangeTimer();
                modeChangeListener.resetCheckCount();
            }
        } else {
            // currentMode 돌봄 시간
            long duration = timeCalculator.lap();
            // This is recorded under currentMode before changeMode runs, so the lapped span is
            // attributed to the mode being left rather than the new one.
            dataBroadcastListener.broadcastCareTimeAfterDbUpdate(currentMode, duration);
            if (currentMode == PhoneMode.DESK) {
                // currentMode 손상 시간
                dataBroadcastListener.broadcastWrongPoseTimeAfterDbUpdate(currentMode, duration);
            }

            modeChangeListener.changeMode(nextMode);

            modeChangeListener.resetModeChangeTimer();
            modeChangeListener.sendWrongPoseCountAfterReset();

            LogUtil.i(TAG,"changed mode: " + nextMode.toString());
        }
    }
}
