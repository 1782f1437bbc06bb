/*
 * Fills the single header TextView of a YearHeaderViewHolder from its row view and nulls it on
 * unbind, the same pattern the other row types of UserStatisticsAdapter use.
 */
package solsatro.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.R;

public class UserStatisticsAdapter$YearHeaderViewHolder_ViewBinding implements Unbinder {
  private UserStatisticsAdapter.YearHeaderViewHolder target;

  @UiThread
  public UserStatisticsAdapter$YearHeaderViewHolder_ViewBinding(
      UserStatisticsAdapter.YearHeaderViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatisticsAdapter.YearHeaderViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
