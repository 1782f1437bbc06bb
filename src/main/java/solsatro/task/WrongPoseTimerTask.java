/*
 * Detects, in the current phone mode, a pose that stays in the wrong range for limit consecutive
 * ticks, then alerts by message, vibration and beep. Time is split by lapping the TimeCalculator
 * at three points: on construction, on each release and on each alert. Each span is recorded as
 * care time for phoneMode, and only a span that ends in an alert is also recorded as wrong-pose
 * time. Every tick ends by broadcasting the current count for the UI.
 */
package solsatro.task;

import java.util.TimerTask;

import solsatro.local.PhoneMode;
import solsatro.manager.TimeCalculator;
import solsatro.service.DataBroadcastListener;
import solsatro.util.LogUtil;

/** 기존 모드에서 다른 자세감지 */
public class WrongPoseTimerTask extends TimerTask {
    private static final String TAG = "WrongPoseTimerTask";

    private PhoneMode phoneMode;
    private int limit;

    private WrongPoseListener wrongPoseListener;
    private DataBroadcastListener dataBroadcastListener;
    private ModeAngleRangeInstrument modeAngleRangeInstrument;

    private TimeCalculator timeCalculator;

    public WrongPoseTimerTask(PhoneMode phoneMode, int limit, WrongPoseListener wrongPoseListener, DataBroadcastListener dataBroadcastListener, ModeAngleRangeInstrument modeAngleRangeInstrument, TimeCalculator timeCalculator) {
        this.phoneMode = phoneMode;
        this.limit = limit;
        this.wrongPoseListener = wrongPoseListener;
        this.dataBroadcastListener = dataBroadcastListener;
        this.modeAngleRangeInstrument = modeAngleRangeInstrument;
        this.timeCalculator = timeCalculator;

        // 모드 시작 시 현재 경과 시간 체크
        dataBroadcastListener.broadcastCareTimeAfterDbUpdate(phoneMode, timeCalculator.lap());
    }

    @Override
    public void run() {
        if (wrongPoseListener.getWrongPoseCount() < limit) {
            if (modeAngleRangeInstrument.isWithin()) {
                // wrong pose
                wrongPoseListener.increaseWrongPoseCount();
                LogUtil.i(TAG, "wrong pose: " + phoneMode + " count: " + wrongPoseListener.getWrongPoseCount());
            } else {
                // wrong pose range 를 벗어나면 release
                // 자세가 나오는 시점을 체크, currentMode 돌봄 시간
                dataBroadcastListener.broadcastCareTimeAfterDbUpdate(phoneMode, timeCalculator.lap());

                // The time is recorded before the count is cleared, so a miss after, say, three
                // hits drops those hits and the next wrong pose starts a fresh run.
                wrongPoseListener.resetWrongPoseTimer();
                wrongPoseListener.resetWrongPoseCount();
            }
        } else {
            // vibrate
            wrongPoseListener.showAlertMessage();
            wrongPoseListener.vibrate();
            wrongPoseListener.beep();

            // currentMode 돌봄 시간
            long duration = timeCalculator.lap();
            // A single lap feeds both broadcasts, so care time and wrong-pose time receive the
            // same duration for this span.
            dataBroadcastListener.broadcastCareTimeAfterDbUpdate(phoneMode, duration);
            // currentMode 손상 시간
            dataBroadcastListener.broadcastWrongPoseTimeAfterDbUpdate(phoneMode, duration);

            // Resetting after the alert restarts detection, so a pose that is still held triggers
            // another alert after limit more ticks.
            wrongPoseListener.resetWrongPoseTimer();
            wrongPoseListener.resetWrongPoseCount();

            LogUtil.i(TAG,"buzz! buzz! wrong pose: " + phoneMode);
        }

        // UI용
        wrongPoseListener.broadcastWrongPoseCountForWarning(wrongPoseListener.getWrongPoseCount());
    }
}
