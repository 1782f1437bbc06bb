/*
 * Binds the four annotated fields of a PhoneStateItemView by finding their ids in a source view,
 * and clears them on unbind. The one-argument constructor searches the item itself;
 * findRequiredViewAsType throws if an id is missing or its view has the wrong type.
 */
package solsatro.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solsatro.main.R;

public class PhoneStateItemView_ViewBinding implements Unbinder {
  private PhoneStateItemView target;

  @UiThread
  public PhoneStateItemView_ViewBinding(PhoneStateItemView target) {
    this(target, target);
  }

  @UiThread
  public PhoneStateItemView_ViewBinding(PhoneStateItemView target, View source) {
    this.target = target;

    target.phoneImageView = Utils.findRequiredViewAsType(source, R.id.phone_iv, "field 'phoneImageView'", ImageView.class);
    target.phoneGoodPoseTimeTextView = Utils.findRequiredViewAsType(source, R.id.phone_state_care_time_txt, "field 'phoneGoodPoseTimeTextView'", TextView.class);
    target.phoneWrongPoseTimeTextView = Utils.findRequiredViewAsType(source, R.id.phone_state_wrong_pose_time_txt, "field 'phoneWrongPoseTimeTextView'", TextView.class);
    target.phoneGoodPoseTimeImageView = Utils.findRequiredViewAsType(source, R.id.phone_state_care_time_iv, "field 'phoneGoodPoseTimeImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneStateItemView target = this.target;
    // A second unbind throws because the first one cleared target; clearing this.target before the
    // fields means the binding no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneImageView = null;
    target.phoneGoodPoseTimeTextView = null;
    target.phoneWrongPoseTimeTextView = null;
    target.phoneGoodPoseTimeImageView = null;
  }
}
