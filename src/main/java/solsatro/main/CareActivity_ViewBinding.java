/*
 * Binds five views of a CareActivity to its fields and clears them again. The constructor looks up
 * each view by id under a source view, and the lookup fails if the view is missing or of another
 * type; unbind nulls the same five fields. One binding serves one activity and can be unbound only
 * once.
 */
package solsatro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.view.RotateTurtleView;
import solsatro.widget.ExpandTextView;

public class CareActivity_ViewBinding implements Unbinder {
  private CareActivity target;

  @UiThread
  public CareActivity_ViewBinding(CareActivity target) {
    // With no source given, the window's decor view is the root that is searched, so any view in
    // the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareActivity_ViewBinding(CareActivity target, View source) {
    this.target = target;

    target.currentAngleTextView = Utils.findRequiredViewAsType(source, R.id.angle_txt, "field 'currentAngleTextView'", TextView.class);
    target.userLimitAngleTextView = Utils.findRequiredViewAsType(source, R.id.set_angle_txt, "field 'userLimitAngleTextView'", TextView.class);
    target.turtleLayout = Utils.findRequiredViewAsType(source, R.id.rotate_turtle_layout, "field 'turtleLayout'", RotateTurtleView.class);
    target.angleExpandableTextView = Utils.findRequiredViewAsType(source, R.id.angle_alert_txt, "field 'angleExpandableTextView'", ExpandTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAngleTextView = null;
    target.userLimitAngleTextView = null;
    target.turtleLayout = null;
    target.angleExpandableTextView = null;
    target.toolbar = null;
  }
}
