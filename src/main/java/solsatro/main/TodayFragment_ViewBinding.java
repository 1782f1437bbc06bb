/*
 * Binds TodayFragment's annotated view fields to views in the fragment's inflated layout by id,
 * and clears them again. The constructor looks up each id with findRequiredViewAsType, which fails
 * with the quoted field name when a view is missing or has the wrong type. unbind nulls the same
 * nine fields and may run only once.
 */
package solsatro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.view.PhoneStateLayout;
import solsatro.main.view.RotateTurtleView;
import solsatro.widget.CircleProgressBar;
import solsatro.widget.ExpandTextView;

public class TodayFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private TodayFragment target;

  @UiThread
  public TodayFragment_ViewBinding(TodayFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
    target.poseRatioProgressBar = Utils.findRequiredViewAsType(source, R.id.custom_progressBar, "field 'poseRatioProgressBar'", CircleProgressBar.class);
    target.currentAngleTextView = Utils.findRequiredViewAsType(source, R.id.angle_txt, "field 'currentAngleTextView'", TextView.class);
    target.userLimitAngleTextView = Utils.findRequiredViewAsType(source, R.id.set_angle_txt, "field 'userLimitAngleTextView'", TextView.class);
    target.totalUsageTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_txt, "field 'totalUsageTimeTextView'", TextView.class);
    target.correctPosePercentTextView = Utils.findRequiredViewAsType(source, R.id.care_rate_txt, "field 'correctPosePercentTextView'", TextView.class);
    target.turtleLayout = Utils.findRequiredViewAsType(source, R.id.rotate_turtle_layout, "field 'turtleLayout'", RotateTurtleView.class);
    target.angleExpandableTextView = Utils.findRequiredViewAsType(source, R.id.angle_alert_txt, "field 'angleExpandableTextView'", ExpandTextView.class);
    target.phoneStateLayout = Utils.findRequiredViewAsType(source, R.id.mode_pan, "field 'phoneStateLayout'", PhoneStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFragment target = this.target;
    // A second unbind throws instead of clearing the fields again without notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, then each bound field is nulled so the fragment
    // holds no views after its view is destroyed.
    this.target = null;

    target.scrollView = null;
    target.poseRatioProgressBar = null;
    target.currentAngleTextView = null;
    target.userLimitAngleTextView = null;
    target.totalUsageTimeTextView = null;
    target.correctPosePercentTextView = null;
    target.turtleLayout = null;
    target.angleExpandableTextView = null;
    target.phoneStateLayout = null;
  }
}
