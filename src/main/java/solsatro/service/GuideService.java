/*
 * Guides the user through holding the phone upright: it reads the orientation sensor's pitch,
 * turns it into a non-negative angle, and for each event broadcasts that angle with the current
 * wrongPoseCount on ACTION_GUIDE. When the angle falls below GUIDE_ANGLE_LIMIT and no timer is
 * running, it starts a GuidePoseTimerTask on a one-second Timer and passes itself as the
 * WrongPoseListener whose counter and timer-reset methods the task can call. Once the count equals
 * GUIDE_TIME_LIMIT on an event, the service stops listening. onDestroy unregisters the listener
 * and cancels any timer.
 */
package solsatro.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.util.Timer;

import solsatro.SolsaTroConstants;
import solsatro.local.PhoneMode;
import solsatro.manager.MyRingtoneManager;
import solsatro.task.GuidePoseTimerTask;
import solsatro.task.ModeAngleRangeInstrument;
import solsatro.task.WrongPoseListener;

public class GuideService extends Service implements SensorEventListener, WrongPoseListener {

    /**
     * Tick period in milliseconds for the guide task, which first runs at once because the delay
     * is 0.
     */
    private static final long TIMER_PERIOD = 1000;
    private SensorManager sensorManager;
    private Timer timer;

    /**
     * Written on each sensor event and read by the task's isWithin on the Timer thread, so every
     * tick checks the latest angle.
     */
    private int angle;
    /**
     * Changed only through the listener methods the task calls, broadcast as GUIDE_TIME_KEY and
     * compared with GUIDE_TIME_LIMIT.
     */
    private int wrongPoseCount;
    private int angleLimit;

    private MyRingtoneManager ringtoneManager;

    private static final String TAG = GuideService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        this.angleLimit = SolsaTroConstants.GUIDE_ANGLE_LIMIT;
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.ringtoneManager = new MyRingtoneManager(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        this.sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.sensorManager.unregisterListener(this);
        resetWrongPoseTimer();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // For TYPE_ORIENTATION, values[1] is the pitch in degrees; the cast drops the
                // fraction.
                int y = (int) event.values[1];
                this.angle = getAngleOverZero(y);
                Intent intent = new Intent();
                // The null check keeps to a single running timer; a new one can start only after
                // resetWrongPoseTimer has cleared the field.
                if (this.angle < this.angleLimit && this.timer == null) {
                    this.timer = new Timer(PhoneMode.VERTICAL.toString());
                    GuidePoseTimerTask timerTask = new GuidePoseTimerTask(angleLimit, this, new ModeAngleRangeInstrument() {
                        @Override
                        public boolean isWithin() {
                            return angle < angleLimit;
                        }
                    });
                    this.timer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD);
                }
                intent.setAction(SolsaTroConstants.ACTION_GUIDE);
                intent.putExtra(SolsaTroConstants.ANGLE_KEY, this.angle);
                intent.putExtra(SolsaTroConstants.GUIDE_TIME_KEY, this.wrongPoseCount);
                sendBroadcast(intent);
                // The equality is tested only when an event arrives. Unregistering ends further
                // broadcasts but leaves any timer running until it is reset or the service is
                // destroyed.
                if (this.wrongPoseCount == SolsaTroConstants.GUIDE_TIME_LIMIT) {
                    this.sensorManager.unregisterListener(this);
                }
                break;
        }
    }

    /**
     * Negates the pitch and floors it at zero, for example y = -40 gives 40 and y = 15 gives 0.
     */
    private int getAngleOverZero(int y) {
        int angle = -y;
        if (angle < 0) {
            angle = 0;
        }
        return angle;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void increaseWrongPoseCount() {
        this.wrongPoseCount++;
    }

    @Override
    public void resetWrongPoseCount() {
        this.wrongPoseCount = 0;
    }

    @Override
    public int getWrongPoseCount() {
        return this.wrongPoseCount;
    }

    @Override
    public void resetWrongPoseTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void vibrate() {
        this.ringtoneManager.vibrate();
    }

    @Override
    public void beep() {

    }

    @Override
    public void broadcastWrongPoseCountForWarning(int wrongPoseCount) {

    }

    @Override
    public void showAlertMessage() {

    }
}
