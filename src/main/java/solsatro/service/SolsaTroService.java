/*
 * Runs as a foreground service that turns accelerometer and magnetometer readings into pitch and
 * roll, tracks whether the phone is held VERTICAL, HORIZONTAL or on the DESK, and times care and
 * wrong-pose periods. While the screen is on and unlocked, each processed event starts the
 * TimeCalculator, broadcasts angle, elapsed time and mode on ACTION_PHONE_STATE, and may start one
 * ModeChangeTimerTask and one WrongPoseTimerTask on one-second Timers. The service passes itself
 * to those tasks as ModeChangeListener and WrongPoseListener, and its callbacks change the mode,
 * move the counters and raise alerts. On screen-off, lock or destruction, the lap is saved through
 * the DataBroadcastListener methods, and reset() then clears both timers and counters together.
 */
package solsatro.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import solsatro.SolsaTroApplication;
import solsatro.SolsaTroConstants;
import solsatro.local.NotificationInfo;
import solsatro.local.PhoneMode;
import solsatro.local.UserStatistics;
import solsatro.main.R;
import solsatro.manager.MyRingtoneManager;
import solsatro.manager.TimeCalculator;
import solsatro.repository.UserSettingRepository;
import solsatro.repository.UserStatisticsRepository;
import solsatro.task.ModeAngleRangeInstrument;
import solsatro.task.ModeChangeListener;
import solsatro.task.ModeChangeTimerTask;
import solsatro.task.WrongPoseListener;
import solsatro.task.WrongPoseTimerTask;
import solsatro.util.LogUtil;
import solsatro.util.ServiceUtil;
import solsatro.util.TimeUtil;

public class SolsaTroService extends Service implements SensorEventListener, ModeChangeListener, WrongPoseListener, DataBroadcastListener {

    private static final String TAG = SolsaTroService.class.getSimpleName();
    /**
     * Period in milliseconds for every mode-change and wrong-pose Timer; each task first runs at
     * once because the delay is 0.
     */
    private static final int TIMER_PERIOD = 1000;
    /**
     * The same id is used by startForeground, every notify and the final cancel, so each update
     * replaces the single status notification.
     */
    private static final int NOTIFICATION_ID = 99;
    /**
     * delayCount cycles 0, 1, 2, so one call in DELAY_LIMIT + 1 = 3 is processed, counted over
     * events from both sensors together.
     */
    private static final int DELAY_LIMIT = 2;

    private SensorManager sensorManager;
    private PowerManager powerManager;
    private NotificationManager notificationManager;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private Timer modeChangeTimer;
    private Timer wrongPoseCheckTimer;

    /**
     * Whole degrees from the last processed orientation, read live by the range checks that the
     * timer tasks run on their Timer threads.
     */
    private int pitch;
    private int rolling;

    private int delayCount;
    /**
     * Read from settings only in onCreate, as is wrongPoseInterval, so a changed setting applies
     * once the service is created again.
     */
    private int angleLimit;

    /**
     * Latest raw readings; no rotation matrix is built until each sensor has supplied a processed
     * event.
     */
    private float mGravity[];
    private float mGeomagnetic[];

    private int wrongPoseInterval;

    /**
     * Both counters move only through the listener callbacks and are zeroed by reset().
     */
    private int wrongPoseCount;
    private int checkModeCount;

    /**
     * Starts as VERTICAL; onStartCommand replaces it when the intent carries MODE_TYPE_KEY.
     */
    private PhoneMode phoneMode;

    private UserSettingRepository userSettingRepository;
    private UserStatisticsRepository userStatisticsRepository;
    /**
     * In-memory copy of today's statistics, updated next to the repository by both
     * broadcast...AfterDbUpdate methods and used for the notification's correct-pose rate.
     */
    private UserStatistics todayUserStatistics;

    private MyRingtoneManager ringtoneManager;

    private TimeCalculator timeCalculator;

    /**
     * Filled for all three modes in onCreate, so a lookup by any phoneMode finds its icon and
     * title.
     */
    private Map<PhoneMode, NotificationInfo> notificationMap;
    /**
     * Fallback handed to getNotification when reading the user's alert sound.
     */
    private Uri defaultRingtoneUri;

    @Override
    public void onCreate() {
        super.onCreate();
        this.phoneMode = PhoneMode.VERTICAL;

        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        this.userSettingRepository = SolsaTroApplication.getUserSettingRepository();
        this.userStatisticsRepository = SolsaTroApplication.getUserStatisticsRepository();
        this.todayUserStatistics = this.userStatisticsRepository.getTodayUserStatistics();
        this.angleLimit = this.userSettingRepository.getAngle();
        this.wrongPoseInterval = this.userSettingRepository.getInterval();

        this.ringtoneManager = new MyRingtoneManager(this);

        this.timeCalculator = new TimeCalculator();

        this.notificationMap = new HashMap<>();
        this.notificationMap.put(PhoneMode.VERTICAL, new NotificationInfo(R.drawable.ic_noti_verti, getResources().getString(R.string.notification_portrait)));
        this.notificationMap.put(PhoneMode.HORIZONTAL, new NotificationInfo(R.drawable.ic_noti_hori, getResources().getString(R.string.notification_landscape)));
        this.notificationMap.put(PhoneMode.DESK, new NotificationInfo(R.drawable.ic_noti_desk, getResources().getString(R.string.notification_desk)));

        this.defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "onStartCommand");
        // A START_STICKY restart can deliver a null intent, so each level is checked; without the
        // extra, the current mode is kept.
        if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey(SolsaTroConstants.MODE_TYPE_KEY)) {
            this.phoneMode = PhoneMode.get(intent.getExtras().getInt(SolsaTroConstants.MODE_TYPE_KEY));
        }
        // Only this first foreground notification vibrates; later updates use the three-argument
        // create.
        startForeground(NOTIFICATION_ID, NotificationFactory.create(this, this.notificationMap.get(this.phoneMode), this.todayUserStatistics.getCorrectPoseRate(), true));
        this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_UI);
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Only every third sensor event is processed
        if (this.delayCount == DELAY_LIMIT) {
            this.delayCount = 0;
        } else {
            this.delayCount++;
            return;
        }

        // Only the sensor that sent this event updates its array, while the other keeps its last
        // reading.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            this.mGravity = sensorEvent.values;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            mGeomagnetic = sensorEvent.values;

        if (this.mGravity != null && this.mGeomagnetic != null) {
            float R[] = new float[9];
            float I[] = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, this.mGravity, this.mGeomagnetic);
            // When no matrix can be computed the event is dropped, with no broadcast.
            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                // getOrientation returns radians, and multiplying by 360 / 6.28318 gives degrees,
                // truncated by the cast: orientation[1] = -0.6 gives -34.38, so pitch is -34;
                // orientation[2] = -0.8 gives rolling 45.
                this.pitch = (int) (orientation[1] * 360.0f / 6.28318f);
                this.rolling = (int) (-orientation[2] * 360.0f / 6.28318f);

                Intent intent = new Intent();

                // With care switched off, the service stops itself on the next processed event,
                // and onDestroy tears it down.
                if (!this.userSettingRepository.isCareServiceOn()) {
                    stopSelf();
                } else {
                    // Care time is counted only while the screen is on and unlocked.
                    if (this.powerManager.isScreenOn() && !ServiceUtil.isScreenLocked(this)) {
                        if (!this.timeCalculator.isRunning()) {
                            this.timeCalculator.start();
                        }
                        intent.putExtra(SolsaTroConstants.ANGLE_KEY, getAngleByMode());
                        // Both checks only start timers when none is running, so calling them on
                        // every event adds no duplicates.
                        checkMode();
                        checkUserWrongPose();
                        intent.putExtra(SolsaTroConstants.TIMER_TIME_KEY, this.timeCalculator.duration());
                        intent.putExtra(SolsaTroConstants.MODE_TYPE_KEY, this.phoneMode.ordinal());
                        // Mode and elapsed care time are stored on every processed event, and
                        // onDestroy clears them.
                        this.userSettingRepository.setDisconnectedMode(this.phoneMode.ordinal());
                        this.userSettingRepository.setDisconnectedCareTime(this.timeCalculator.duration());
                    } else {
                        // On screen off or lock, the lap is stored as care time, and in DESK mode
                        // also as wrong-pose time, as in onDestroy; then all timers and counts reset.
                        if (this.timeCalculator.isRunning()) {
                            long dbTime = this.timeCalculator.lap();
                            broadcastCareTimeAfterDbUpdate(this.phoneMode, dbTime);
                            // In DESK mode the whole lap counts as wrong-pose time too, because no
                            // wrong-pose timer runs there.
                            if (this.phoneMode == PhoneMode.DESK)
                                broadcastWrongPoseTimeAfterDbUpdate(this.phoneMode, dbTime);
                            this.timeCalculator.stop();
                            reset();
                        }
                    }
                    // Sent on both branches; after a screen-off or lock it carries only the
                    // action, with no extras.
                    intent.setAction(SolsaTroConstants.ACTION_PHONE_STATE);
                    sendBroadcast(intent);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // As on the screen-off path, wrong-pose time is saved here only in DESK mode.
        this.userSettingRepository.initDisconnectedMode();
        this.userSettingRepository.initDisconnectedCareTime();
        // Unregistering first means no later event can restart the calculator or timers while
        // teardown saves the lap.
        stopSensor();
        // Unlike the screen-off path, the lap is taken without checking isRunning.
        long dbTime = this.timeCalculator.lap();
        broadcastCareTimeAfterDbUpdate(this.phoneMode, dbTime);
        if (this.phoneMode == PhoneMode.DESK)
            broadcastWrongPoseTimeAfterDbUpdate(this.phoneMode, dbTime);
        this.timeCalculator.stop();
        reset();
        this.notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Starts at most one mode-change timer, trying DESK, then VERTICAL, then HORIZONTAL, and skips
     * the current mode. The entry window is narrower than the window the task keeps checking. For
     * example, VERTICAL starts at pitch < -30 but holds while pitch < -20, so a reading that
     * drifts to -25 stays within. DESK needs pitch and roll both in (-5, 5) to start and holds
     * while pitch is in (-10, 10).
     */
    private synchronized void checkMode() {
        if (this.modeChangeTimer == null) {
            if (this.phoneMode != PhoneMode.DESK && -5 < this.pitch && this.pitch < 5 && -5 < this.rolling && this.rolling < 5) {
                this.modeChangeTimer = new Timer(PhoneMode.DESK.toString());
                ModeChangeTimerTask timerTask = new ModeChangeTimerTask(this.phoneMode, PhoneMode.DESK, this, this, new ModeAngleRangeInstrument() {
                    @Override
                    public boolean isWithin() {
                        return -10 < pitch && pitch < 10 && -5 < rolling && rolling < 5;
                    }
                }, this.timeCalculator);
                this.modeChangeTimer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD);
            } else if (this.phoneMode != PhoneMode.VERTICAL && pitch < -30 && -10 < rolling && rolling < 10) {
                this.modeChangeTimer = new Timer(PhoneMode.VERTICAL.toString());
                ModeChangeTimerTask timerTask = new ModeChangeTimerTask(this.phoneMode, PhoneMode.VERTICAL, this, this, new ModeAngleRangeInstrument() {
                    @Override
                    public boolean isWithin() {
                        return pitch < -20 && -10 < rolling && rolling < 10;
                    }
                }, this.timeCalculator);
                this.modeChangeTimer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD);
            } else if (this.phoneMode != PhoneMode.HORIZONTAL && rolling > 30 && -10 < pitch && pitch < 10) {
                this.modeChangeTimer = new Timer(PhoneMode.HORIZONTAL.toString());
                ModeChangeTimerTask timerTask = new ModeChangeTimerTask(this.phoneMode, PhoneMode.HORIZONTAL, this, this, new ModeAngleRangeInstrument() {
                    @Override
                    public boolean isWithin() {
                        return rolling > 20 && -10 < pitch && pitch < 10;
                    }
                }, this.timeCalculator);
                this.modeChangeTimer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD);
            }
        }
    }

    /**
     * Runs only in VERTICAL or HORIZONTAL, so DESK never gets a wrong-pose timer; entry and
     * holding conditions are the same. With angleLimit 30, VERTICAL at pitch -20 and roll 5 starts
     * the timer because -30 < -20, while pitch -40 does not. HORIZONTAL with rolling 25 starts it
     * because 25 < 30.
     */
    private synchronized void checkUserWrongPose() {
        if (this.wrongPoseCheckTimer == null) {
            if (this.phoneMode == PhoneMode.VERTICAL && -(this.angleLimit) < this.pitch && -10 < this.rolling && this.rolling < 10) {
                runWrongPoseTimer(new ModeAngleRangeInstrument() {
                    @Override
                    public boolean isWithin() {
                        return -angleLimit < pitch && -10 < rolling && rolling < 10;
                    }
                });
            } else if (this.phoneMode == PhoneMode.HORIZONTAL && this.angleLimit > this.rolling && -10 < this.pitch && this.pitch < 10) {
                runWrongPoseTimer(new ModeAngleRangeInstrument() {
                    @Override
                    public boolean isWithin() {
                        return angleLimit > rolling && -10 < pitch && pitch < 10;
                    }
                });
            }
        }
    }

    /**
     * The timer is named after the current mode, and the task gets the interval setting and the
     * shared TimeCalculator.
     */
    private synchronized void runWrongPoseTimer(ModeAngleRangeInstrument modeAngleRangeInstrument) {
        this.wrongPoseCheckTimer = new Timer(this.phoneMode.toString());
        WrongPoseTimerTask timerTask = new WrongPoseTimerTask(this.phoneMode, this.wrongPoseInterval, this, this, modeAngleRangeInstrument, this.timeCalculator);
        this.wrongPoseCheckTimer.scheduleAtFixedRate(timerTask, 0, TIMER_PERIOD);
    }

    /**
     * Cancels both timers and zeroes both counters; nulling the fields lets the next processed
     * event start new timers. If this runs inside a task of one of these timers, Timer.cancel lets
     * that run finish and schedules no more.
     */
    private synchronized void reset() {
        resetTimer(this.modeChangeTimer);
        this.modeChangeTimer = null;
        this.checkModeCount = 0;
        resetTimer(this.wrongPoseCheckTimer);
        this.wrongPoseCheckTimer = null;
        this.wrongPoseCount = 0;
    }

    private void stopSensor() {
        this.sensorManager.unregisterListener(this);
    }

    private void resetTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Picks the angle that matters for the mode and clamps it to 0..90; DESK always gives 0. For
     * example, VERTICAL with pitch -35 gives 35, pitch 12 gives 0, and HORIZONTAL with rolling 120
     * gives 90.
     */
    private int getAngleByMode() {
        int angle = 0;
        if (this.phoneMode == PhoneMode.VERTICAL) {
            angle = -this.pitch;
        } else if (this.phoneMode == PhoneMode.HORIZONTAL) {
            angle = this.rolling;
        }
        if (angle > -1) {
            if (angle < 0) {
                angle = 0;
            } else if (angle > 90) {
                angle = 90;
            }
        } else {
            angle = 0;
        }
        return angle;
    }

    @Override
    public void increaseCheckCount() {
        // The mode-change task's count, zeroed by resetCheckCount and by reset().
        this.checkModeCount++;
    }

    @Override
    public void resetCheckCount() {
        this.checkModeCount = 0;
    }

    @Override
    public int getCheckCount() {
        return this.checkModeCount;
    }

    @Override
    public void changeMode(PhoneMode mode) {
        // The new mode is set before the notification is rebuilt, so the new icon and title show,
        // without vibration. reset() then clears both timers and counters for the new mode.
        this.phoneMode = mode;
        this.notificationManager.notify(NOTIFICATION_ID, NotificationFactory.create(this, this.notificationMap.get(mode), this.todayUserStatistics.getCorrectPoseRate()));
        reset();
    }

    @Override
    public void sendWrongPoseCountAfterReset() {
        // Tells receivers that the warning count is back to 0.
        broadcastWrongPoseCountForWarning(0);
    }

    @Override
    public void resetModeChangeTimer() {
        // Clears only the mode-change timer; the wrong-pose timer and checkModeCount are left
        // untouched.
        if (this.modeChangeTimer != null) {
            this.modeChangeTimer.cancel();
        }
        this.modeChangeTimer = null;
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
        // Clears only the wrong-pose timer, so checkUserWrongPose can start a new one on the next
        // processed event.
        if (wrongPoseCheckTimer != null) {
            wrongPoseCheckTimer.cancel();
        }
        wrongPoseCheckTimer = null;
    }

    @Override
    public void vibrate() {
        // Vibrates only when the user's vibrate setting is on.
        if (this.userSettingRepository.isVibrateOn()) {
            this.ringtoneManager.vibrate();
        }
    }

    @Override
    public void beep() {
        // The default notification ringtone is the fallback; with beep turned off or no sound,
        // nothing plays.
        String soundUriString = this.userSettingRepository.getNotification(this.defaultRingtoneUri);
        if (this.userSettingRepository.isBeepOn() && soundUriString != null) {
            this.ringtoneManager.playRingtone(Uri.parse(soundUriString));
        }
    }

    @Override
    public void showAlertMessage() {
        if (this.userSettingRepository.isMessageOn()) {
            // Posting to the main looper makes the Toast run on the main thread whatever thread
            // calls this method.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String alertMessage;
                    // Without a custom message, the built-in wrong-pose text is shown.
                    if (userSettingRepository.getAlertMessageForWrongPose() == null) {
                        alertMessage = getString(R.string.alert_wrong_pose);
                    } else {
                        alertMessage = userSettingRepository.getAlertMessageForWrongPose();
                    }
                    Toast.makeText(SolsaTroService.this, alertMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void broadcastWrongPoseCountForWarning(int alertMinute) {
        Intent intent = new Intent();
        intent.setAction(SolsaTroConstants.ACTION_PHONE_STATE);
        // Rides on the same ACTION_PHONE_STATE as the sensor broadcasts, so receivers tell them
        // apart by which extras are present.
        intent.putExtra(SolsaTroConstants.WRONG_POSE_TIME_KEY, alertMinute);
        sendBroadcast(intent);
    }

    @Override
    public void broadcastCareTimeAfterDbUpdate(PhoneMode phoneMode, long dbTime) {
        this.userStatisticsRepository.putCareTime(TimeUtil.getTodayFormatString(), phoneMode.ordinal(), dbTime);
        this.todayUserStatistics.add(TimeUtil.getTodayFormatString(), phoneMode.ordinal(), dbTime, 0L);
        this.notificationManager.notify(NOTIFICATION_ID, NotificationFactory.create(this, this.notificationMap.get(this.phoneMode), this.todayUserStatistics.getCorrectPoseRate()));
        Intent intent = new Intent();
        intent.setAction(SolsaTroConstants.ACTION_DATABASE);
        intent.putExtra(SolsaTroConstants.MODE_TYPE_KEY, phoneMode.ordinal());
        intent.putExtra(SolsaTroConstants.DB_CARE_TIME_KEY, dbTime);
        sendBroadcast(intent);
    }

    @Override
    public void broadcastWrongPoseTimeAfterDbUpdate(PhoneMode phoneMode, long dbTime) {
        this.userStatisticsRepository.putWrongPoseTime(TimeUtil.getTodayFormatString(), phoneMode.ordinal(), dbTime);
        this.todayUserStatistics.add(TimeUtil.getTodayFormatString(), phoneMode.ordinal(), 0L, dbTime);
        this.notificationManager.notify(NOTIFICATION_ID, NotificationFactory.create(this, this.notificationMap.get(this.phoneMode), this.todayUserStatistics.getCorrectPoseRate()));
        Intent intent = new Intent();
        intent.setAction(SolsaTroConstants.ACTION_DATABASE);
        intent.putExtra(SolsaTroConstants.MODE_TYPE_KEY, phoneMode.ordinal());
        intent.putExtra(SolsaTroConstants.DB_WRONG_POSE_TIME_KEY, dbTime);
        sendBroadcast(intent);
    }
}
