/*
 * Wiring runs once, in the constructor, and is undone once, in unbind(). The views are written
 * straight into the activity's fields. The stored target doubles as the flag that says whether the
 * binding is still live.
 */
package solsatro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds GuideActivity's four views by id and sends a click on the start button to
 * onStartClicked(). unbind() clears the fields and the click listener.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds it empty and throws.
   */
  private GuideActivity target;

  /**
   * Kept only so unbind() can detach the click listener it attached.
   */
  private View startButton;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'mViewPager'", ViewPager.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.guide_bg_pan, "field 'backgroundLayout'", FrameLayout.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.guide_indicator_pan, "field 'indicatorLayout'", LinearLayout.class);
    target.gradientImg = Utils.findRequiredViewAsType(source, R.id.guide_gradient_img, "field 'gradientImg'", ImageView.class);
    startButton = Utils.findRequiredView(source, R.id.guide_start_btn, "method 'onStartClicked'");
    // The debouncing listener filters out rapid repeat clicks before doClick forwards to the
    // activity.
    startButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second call to unbind() ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.backgroundLayout = null;
    target.indicatorLayout = null;
    target.gradientImg = null;

    // Removing the listener also drops the anonymous listener's captured reference to the
    // activity.
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
