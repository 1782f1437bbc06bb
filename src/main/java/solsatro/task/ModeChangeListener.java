/*
 * Callbacks driven by ModeChangeTimerTask: a check counter, a timer reset, and the final mode
 * switch followed by a re-send.
 */
package solsatro.task;

import solsatro.local.PhoneMode;

public interface ModeChangeListener {
    void changeMode(PhoneMode nextMode);
    void resetModeChangeTimer();

    void resetCheckCount();
    void increaseCheckCount();
    int getCheckCount();

    void sendWrongPoseCountAfterReset();
}
