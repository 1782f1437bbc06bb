/*
 * Finds the placeholder row's message text and refresh button in the source view and stores them
 * in the PlaceholderViewHolder fields. unbind clears both fields again and can run only once per
 * binding.
 */
package solsatro.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.R;

public class UserStatisticsAdapter$PlaceholderViewHolder_ViewBinding implements Unbinder {
  private UserStatisticsAdapter.PlaceholderViewHolder target;

  @UiThread
  public UserStatisticsAdapter$PlaceholderViewHolder_ViewBinding(
      UserStatisticsAdapter.PlaceholderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or is not a TextView,
    // and the quoted field name appears in that error.
    target.placeholderTextView = Utils.findRequiredViewAsType(source, R.id.day_placeholder_txt, "field 'placeholderTextView'", TextView.class);
    target.refreshTextView = Utils.findRequiredViewAsType(source, R.id.refresh_button, "field 'refreshTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatisticsAdapter.PlaceholderViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeholderTextView = null;
    target.refreshTextView = null;
  }
}
