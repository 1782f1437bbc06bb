/*
 * Callbacks driven by the pose timer tasks: a counter, a timer reset, alert outputs and a
 * broadcast of the count.
 */
package solsatro.task;

public interface WrongPoseListener {
    void resetWrongPoseTimer();
    void beep();
    void vibrate();
    void showAlertMessage();

    void resetWrongPoseCount();
    void increaseWrongPoseCount();
    int getWrongPoseCount();

    void broadcastWrongPoseCountForWarning(int count);
}
