/*
 * Looks up the eight TextViews of a day-statistics row in the source view and stores them in the
 * StatisticsViewHolder fields that UserStatisticsAdapter fills with the date, times, rate and
 * per-mode figures. unbind reverses this by nulling every field, so the holder no longer keeps the
 * views. A binding can be unbound only once.
 */
package solsatro.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.R;

public class UserStatisticsAdapter$StatisticsViewHolder_ViewBinding implements Unbinder {
  private UserStatisticsAdapter.StatisticsViewHolder target;

  @UiThread
  public UserStatisticsAdapter$StatisticsViewHolder_ViewBinding(
      UserStatisticsAdapter.StatisticsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout as a TextView and throws otherwise,
    // naming the quoted field in its message.
    target.dayDateTextView = Utils.findRequiredViewAsType(source, R.id.day_date_tv, "field 'dayDateTextView'", TextView.class);
    target.dayUsageTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_usage_tv, "field 'dayUsageTimeTextView'", TextView.class);
    target.dayGoodPostureRateTextView = Utils.findRequiredViewAsType(source, R.id.day_correct_pose_rate_tv, "field 'dayGoodPostureRateTextView'", TextView.class);
    target.dayGoodPostureTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_good_posture_tv, "field 'dayGoodPostureTimeTextView'", TextView.class);
    target.dayBadPostureTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_bad_posture_tv, "field 'dayBadPostureTimeTextView'", TextView.class);
    target.verticalTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_vertical_tv, "field 'verticalTimeTextView'", TextView.class);
    target.horizontalTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_horizontal_tv, "field 'horizontalTimeTextView'", TextView.class);
    target.deskTimeTextView = Utils.findRequiredViewAsType(source, R.id.day_desk_tv, "field 'deskTimeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatisticsAdapter.StatisticsViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a repeated call finds null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayDateTextView = null;
    target.dayUsageTimeTextView = null;
    target.dayGoodPostureRateTextView = null;
    target.dayGoodPostureTimeTextView = null;
    target.dayBadPostureTimeTextView = null;
    target.verticalTimeTextView = null;
    target.horizontalTimeTextView = null;
    target.deskTimeTextView = null;
  }
}
