/*
 * There is only a constructor that takes a source view, so the caller must pass the fragment's
 * inflated root. unbind() clears both fields. Its target field marks whether the binding is still
 * live, so unbind() can run once only.
 */
package solsatro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Copies the refresh layout and the list from the inflated layout into the fragment's fields.
 */
public class UserStatisticsFragment_ViewBinding implements Unbinder {
  private UserStatisticsFragment target;

  @UiThread
  public UserStatisticsFragment_ViewBinding(UserStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source view or if the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatisticsFragment target = this.target;
    // A repeated unbind() stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
