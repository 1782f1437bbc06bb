/*
 * Shows today's posture-care dashboard and lets the user start or stop the care service. It shows
 * the current angle and the user's limit angle, plus total care time, correct-pose rate and
 * per-mode times. When the activity is created, it first adds any care time left by a service that
 * stopped without a button press, then loads today's statistics and draws them. Between onStart
 * and onStop it listens for phone-state broadcasts carrying live angle, mode, timer and wrong-pose
 * values. It also listens for database broadcasts that add finished stretches to the in-memory
 * statistics. While the guide setting is visible, pressing care shows a guide pop-up instead, and
 * finishing the guide turns care on.
 */
package solsatro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solsatro.SolsaTroApplication;
import solsatro.SolsaTroConstants;
import solsatro.local.PhoneMode;
import solsatro.local.ServiceTrackingEvent;
import solsatro.local.UserStatistics;
import solsatro.main.view.PhoneStateLayout;
import solsatro.main.view.RotateTurtleView;
import solsatro.manager.AnalyticsManager;
import solsatro.repository.UserSettingRepository;
import solsatro.repository.UserStatisticsRepository;
import solsatro.service.GuideService;
import solsatro.service.SolsaTroService;
import solsatro.util.ServiceUtil;
import solsatro.util.TextUtils;
import solsatro.util.TimeUtil;
import solsatro.util.UiUtil;
import solsatro.widget.CircleProgressBar;
import solsatro.widget.ExpandTextView;

public class TodayFragment extends Fragment implements CareGuidePopUp.GuideListener, NestedScrollView.OnScrollChangeListener {

    private static final String TAG = TodayFragment.class.getSimpleName();

    //Bottom positive: @drawable/ripple_positive_round_button
    //Bottom negative: @drawable/ripple_negative_round_button

    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.custom_progressBar)
    CircleProgressBar poseRatioProgressBar;
    @BindView(R.id.angle_txt)
    TextView currentAngleTextView;
    //user set => water mark
    @BindView(R.id.set_angle_txt)
    TextView userLimitAngleTextView;
    @BindView(R.id.total_time_txt)
    TextView totalUsageTimeTextView;
    @BindView(R.id.care_rate_txt)
    TextView correctPosePercentTextView;
    @BindView(R.id.rotate_turtle_layout)
    RotateTurtleView turtleLayout;
    @BindView(R.id.angle_alert_txt)
    ExpandTextView angleExpandableTextView;
    @BindView(R.id.mode_pan)
    PhoneStateLayout phoneStateLayout;

    /**
     * Handles live updates from the service. Each key is optional and handled on its own. The
     * timer value is added to the stored total rather than replacing it, so a saved total of 600
     * plus a timer value of 30 is shown as 630. An angle is applied only when a mode type arrives
     * in the same bundle, because both the angle text and the mode panel need the mode.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored.
            if (intent == null || intent.getExtras() == null) {
                return;
            }

            Bundle bundle = intent.getExtras();

            if (bundle.containsKey(SolsaTroConstants.TIMER_TIME_KEY)) {
                setTotalCareTimeToView(userStatistics.getTotalCareTime() + bundle.getLong(SolsaTroConstants.TIMER_TIME_KEY));
            }

            if (bundle.containsKey(SolsaTroConstants.WRONG_POSE_TIME_KEY)) {
                setTimeForAngleExpandableTextView(bundle.getInt(SolsaTroConstants.WRONG_POSE_TIME_KEY));
            }

            if (bundle.containsKey(SolsaTroConstants.ANGLE_KEY)) {
                int angle = bundle.getInt(SolsaTroConstants.ANGLE_KEY);
                if (bundle.containsKey(SolsaTroConstants.MODE_TYPE_KEY)) {
                    int modeType = bundle.getInt(SolsaTroConstants.MODE_TYPE_KEY);
                    setAngleToView(modeType, angle);
                    changePhoneLayoutByAngleAndMode(modeType, angle);
                }
            }
        }
    };

    /**
     * Handles database broadcasts. The mode type is required; a missing care time or wrong-pose
     * time counts as 0. The values are added under today's date to the in-memory statistics, and
     * the screen is redrawn from them.
     */
    private BroadcastReceiver statisticsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            if (bundle.containsKey(SolsaTroConstants.MODE_TYPE_KEY)) {
                int modeType = bundle.getInt(SolsaTroConstants.MODE_TYPE_KEY);
                long careTime = 0;
                long wrongPoseTime = 0;

                if (bundle.containsKey(SolsaTroConstants.DB_CARE_TIME_KEY)) {
                    careTime = bundle.getLong(SolsaTroConstants.DB_CARE_TIME_KEY);
                }

                if (bundle.containsKey(SolsaTroConstants.DB_WRONG_POSE_TIME_KEY)) {
                    wrongPoseTime = bundle.getLong(SolsaTroConstants.DB_WRONG_POSE_TIME_KEY);
                }
                userStatistics.add(TimeUtil.getTodayFormatString(), modeType, careTime, wrongPoseTime);
                updateUserStatisticsUI();
            }

        }
    };

    private UserStatisticsRepository userStatisticsRepository;
    private UserSettingRepository userSettingRepository;

    /**
     * Today's statistics, loaded in onActivityCreated and updated by statisticsReceiver. Both
     * receivers read it, which works because they are registered in onStart, after
     * onActivityCreated in the lifecycle.
     */
    private UserStatistics userStatistics;
    /**
     * These three views belong to the host activity's layout. They are looked up through
     * getActivity(), so ButterKnife neither binds nor clears them.
     */
    private TextView careButton;
    private TextView quitAppButton;
    private TextView appQuitAlertTextView;

    private Unbinder unbinder;

    /**
     * Created lazily in onStart. A non-null value means it was already registered, so later
     * onStart calls do not register it a second time.
     */
    private BroadcastReceiver guideReceiver;
    /**
     * Set only when care is pressed while the guide is visible. The guide receiver ignores
     * broadcasts while it is null.
     */
    private CareGuidePopUp careGuidePopUp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSettingRepository = SolsaTroApplication.getUserSettingRepository();
        userStatisticsRepository = SolsaTroApplication.getUserStatisticsRepository();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today, null);

        // Fills the @BindView fields from this layout. The returned unbinder clears them in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // Relies on the activity's own layout already being set, since these ids are not in this
        // fragment's view.
        appQuitAlertTextView = getActivity().findViewById(R.id.quit_app_message_txt);
        careButton = getActivity().findViewById(R.id.care_btn);
        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCareClicked();
            }
        });
        quitAppButton = getActivity().findViewById(R.id.quit_app_btn);
        quitAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the app exited with care on, then closes the activity. The service
                // itself is not stopped here.
                userSettingRepository.setExitedWithCare(true);
                getActivity().finish();
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextUtils.setHelveticaFont(totalUsageTimeTextView, getContext().getAssets());
        TextUtils.setHelveticaFont(correctPosePercentTextView, getContext().getAssets());

        angleExpandableTextView.init();

        // The circle is half the screen width minus 32dp. On a 1080px-wide screen where 32dp is
        // 96px, this gives a 444px square.
        int CIRCLE_WIDTH = UiUtil.getScreenWidth(getContext()) / 2 - UiUtil.getDpToPix(getContext(), 32.0);

        poseRatioProgressBar.setLayoutParams(new FrameLayout.LayoutParams(CIRCLE_WIDTH, CIRCLE_WIDTH));
        poseRatioProgressBar.setColor(getResources().getColor(R.color.percent_middle));
        poseRatioProgressBar.setStrokeWidth(10);

        scrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before today's statistics are loaded so that recovered time is already in the
        // repository when getTodayUserStatistics reads it.
        recoverUnsavedCareTime();
        userStatistics = userStatisticsRepository.getTodayUserStatistics();

        // Starts in vertical mode at angle 0 until the first phone-state broadcast arrives.
        setAngleToView(PhoneMode.VERTICAL.ordinal(), 0);
        setUserLimitAngleText(userSettingRepository.getAngle());

        // The care and quit buttons start out matching the stored care setting.
        renderBottomButton(userSettingRepository.isCareServiceOn());

        updateUserStatisticsUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // By this point onStop has already unregistered the phone-state and statistics receivers,
        // so they cannot touch the cleared views.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If care is on but the service is not running, the service is started again so the
        // setting and the service agree.
        if (userSettingRepository.isCareServiceOn() && !ServiceUtil.isServiceRunning(getContext(), SolsaTroService.class)) {
            getActivity().startService(new Intent(getContext(), SolsaTroService.class));
        }
        // The guide receiver is registered once, only while the guide is still visible;
        // onGuideFinished unregisters it.
        if (userSettingRepository.isGuideVisible() && guideReceiver == null) {
            guideReceiver = createGuideReceiver();
            getActivity().registerReceiver(guideReceiver, new IntentFilter(SolsaTroConstants.ACTION_GUIDE));
        }

        // Registered here and unregistered in onStop as a pair, so live updates arrive only
        // between onStart and onStop.
        getActivity().registerReceiver(phoneStateReceiver, new IntentFilter(SolsaTroConstants.ACTION_PHONE_STATE));
        getActivity().registerReceiver(statisticsReceiver, new IntentFilter(SolsaTroConstants.ACTION_DATABASE));
    }

    @Override
    public void onStop() {
        super.onStop();

        getActivity().unregisterReceiver(phoneStateReceiver);
        getActivity().unregisterReceiver(statisticsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaving while care is on sets the same exited-with-care flag that the quit button sets.
        if (userSettingRepository.isCareServiceOn()) {
            userSettingRepository.setExitedWithCare(true);
        }
    }

    /**
     * While the guide is visible, a press shows the guide pop-up and runs GuideService instead of
     * toggling care. Otherwise it flips the care setting and starts or stops SolsaTroService to
     * match.
     */
    public void onCareClicked() {
        if (userSettingRepository.isGuideVisible()) {
            careGuidePopUp = new CareGuidePopUp(getActivity().getWindow().getDecorView(), this);
            careGuidePopUp.show();

            Intent intent = new Intent(getActivity(), GuideService.class);
            getActivity().startService(intent);

        } else {
            Intent intent = new Intent(getActivity(), SolsaTroService.class);

            // Flips the stored setting, then reads back the new value to choose whether to start
            // or stop the service.
            userSettingRepository.setCareServiceOn(!userSettingRepository.isCareServiceOn());
            if (userSettingRepository.isCareServiceOn()) {
                AnalyticsManager.getInstance().trackEvent(ServiceTrackingEvent.CATEGORY.MAIN.getName(), //Category
                        ServiceTrackingEvent.ACTION.START.getName(), //Action
                        null);
                getActivity().startService(intent);
            } else {
                getActivity().stopService(intent);

                // After stopping, the angle, the wrong-pose timer and alert, and the mode panel
                // are reset so stale live values are not left on screen.
                setAngleToView(PhoneMode.VERTICAL.ordinal(), 0);
                angleExpandableTextView.setTime(0L);
                setTimeForAngleExpandableTextView(0L);
                phoneStateLayout.init();
            }
            renderBottomButton(userSettingRepository.isCareServiceOn());
        }
    }

    /**
     * Runs only when the service is not running. Care time left in settings after a disconnect is
     * written to today's statistics under the mode stored with it. In desk mode the same amount is
     * also counted as wrong-pose time, so 120 unsaved in desk mode adds 120 to both. The stored
     * mode and time are reinitialised in every case, so the same time cannot be added on a later
     * start.
     */
    private void recoverUnsavedCareTime() {
        //Handling the case when the service was disconnected without a button click
        if (!ServiceUtil.isServiceRunning(getContext(), SolsaTroService.class)) {
            long unsavedCareTime = userSettingRepository.getDisconnectedCareTime();

            if (unsavedCareTime > 0) {
                userStatisticsRepository.putCareTime(TimeUtil.getTodayFormatString(), userSettingRepository.getDisconnectedMode(), unsavedCareTime);

                if (userSettingRepository.getDisconnectedMode() == PhoneMode.DESK.ordinal()) {
                    userStatisticsRepository.putWrongPoseTime(TimeUtil.getTodayFormatString(), userSettingRepository.getDisconnectedMode(), unsavedCareTime);
                }
            }
        }

        userSettingRepository.initDisconnectedMode();
        userSettingRepository.initDisconnectedCareTime();
    }

    /**
     * Redraws the total time and rate, then sets today's correct-pose and wrong-pose time for each
     * panel index. Panel indexes are used as PhoneMode ordinals, which is why desk mode's
     * good-pose time is hidden by DESK.ordinal().
     */
    private void updateUserStatisticsUI() {
        setTotalCareTimeToView(userStatistics.getTotalCareTime());
        setCorrectPoseRateToView(userStatistics.getCorrectPoseRate());

        int size = phoneStateLayout.getSize();

        for (int i = 0; i < size; i++) {
            phoneStateLayout.setCorrectPoseTime(i, userStatistics.getCorrectPoseTime(TimeUtil.getTodayFormatString(), i));
            phoneStateLayout.setWrongPoseTime(i, userStatistics.getWrongPoseTime(TimeUtil.getTodayFormatString(), i));
        }
        phoneStateLayout.hideGoodPoseTime(PhoneMode.DESK.ordinal());
    }

    private void setTotalCareTimeToView(long time) {
        totalUsageTimeTextView.setText(TimeUtil.getTimerFormatAsString(getContext(), time));
    }

    /**
     * Shows one decimal place using the default locale. The colour bands are: 80 and above
     * highest, from 70 high, from 55 middle, from 40 low, and below 40 lowest. For example, 62.5
     * is shown as 62.5 in the middle colour.
     */
    private void setCorrectPoseRateToView(float percent) {
        correctPosePercentTextView.setText(String.format("%.1f", percent));

        int colorResId;

        if (percent >= 80) {
            colorResId = R.color.percent_highest;
        } else if (percent >= 70) {
            colorResId = R.color.percent_high;
        } else if (percent >= 55) {
            colorResId = R.color.percent_middle;
        } else if (percent >= 40) {
            colorResId = R.color.percent_low;
        } else {
            colorResId = R.color.percent_lowest;
        }

        poseRatioProgressBar.setColor(getResources().getColor(colorResId));
        poseRatioProgressBar.setProgressWithAnimation(percent);
    }

    private void setAngleToView(int modePos, int angle) {
        // Desk mode shows "-" instead of degrees, but the turtle view still receives the angle.
        if (modePos != PhoneMode.DESK.ordinal()) {
            currentAngleTextView.setText(String.valueOf(angle) + getResources().getString(R.string.degree));
        } else {
            currentAngleTextView.setText("-");
        }

        turtleLayout.setAngle(angle);
    }

    private void setUserLimitAngleText(int angle) {
        userLimitAngleTextView.setText(String.valueOf(angle) + getResources().getString(R.string.degree));
    }


    /**
     * When care is on, the button becomes a stop button and the quit button appears. When care is
     * off, it becomes a start button and the quit alert shows instead, so quitting is offered only
     * while care is running.
     */
    private void renderBottomButton(boolean serviceState) {

        if (serviceState) {
            careButton.setBackgroundResource(R.drawable.ripple_negative_round_button);
            careButton.setText(getString(R.string.stop_name));
            quitAppButton.setVisibility(View.VISIBLE);
            appQuitAlertTextView.setVisibility(View.GONE);

        } else {

            careButton.setBackgroundResource(R.drawable.ripple_positive_round_button);
            careButton.setText(getString(R.string.start_name));
            quitAppButton.setVisibility(View.GONE);
            appQuitAlertTextView.setVisibility(View.VISIBLE);

        }
    }

    private void setTimeForAngleExpandableTextView(long time) {
        angleExpandableTextView.setTime(time);

        // Only a positive time rewrites the text. The %%1 placeholder becomes the interval minus
        // (time - 1); with an interval of 10 and a time of 3 it shows 8. A time of 0 updates only
        // the time and leaves the old text.
        if (time > 0) {
            angleExpandableTextView.setText(getString(R.string.alert_angle_msg).replace("%%1", String.valueOf(userSettingRepository.getInterval() - (time - 1))));
        }
    }

    /**
     * Acts only when angle and guide time arrive in the same broadcast. It passes the pop-up the
     * angle and the remaining time, which is the limit minus the elapsed time. It finishes the
     * pop-up when the elapsed time reaches the limit, and the isFinished check stops a repeated
     * broadcast at the limit from finishing it twice.
     */
    private BroadcastReceiver createGuideReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();

                if (bundle.containsKey(SolsaTroConstants.ANGLE_KEY)) {
                    int angle = bundle.getInt(SolsaTroConstants.ANGLE_KEY);

                    if (bundle.containsKey(SolsaTroConstants.GUIDE_TIME_KEY)) {
                        int time = bundle.getInt(SolsaTroConstants.GUIDE_TIME_KEY);

                        if (careGuidePopUp != null) {
                            careGuidePopUp.setAngle(angle);
                            careGuidePopUp.setTime(SolsaTroConstants.GUIDE_TIME_LIMIT - time);

                            if (time == SolsaTroConstants.GUIDE_TIME_LIMIT && !careGuidePopUp.isFinished()) {
                                careGuidePopUp.finish();
                            }
                        }
                    }
                }
            }
        };
    }

    private void changePhoneLayoutByAngleAndMode(int modeType, int angle) {
        // The mode counts as good only when the angle is strictly below the user's limit. With a
        // limit of 30, an angle of 25 gives true and 30 gives false.
        phoneStateLayout.set(modeType, angle < userSettingRepository.getAngle());
    }

    @Override
    public void onGuideFinished() {
        // Stopping the guide service and unregistering its receiver are wrapped so that a failure
        // here still lets care be turned on below.
        try {
            getActivity().stopService(new Intent(getContext(), GuideService.class));
            getActivity().unregisterReceiver(guideReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsManager.getInstance().trackEvent(ServiceTrackingEvent.CATEGORY.MAIN.getName(),
                ServiceTrackingEvent.ACTION.START.getName(),
                null);
        // The guide is switched off, so onStart stops registering its receiver and care presses
        // toggle the service. Care is then turned on and started, the same as a start press.
        userSettingRepository.setGuideVisibility(false);

        userSettingRepository.setCareServiceOn(true);
        renderBottomButton(true);
        getActivity().startService(new Intent(getContext(), SolsaTroService.class));
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }
}
