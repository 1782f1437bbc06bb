/*
 * Inflates the care layout and fills the five annotated view fields through ButterKnife; nothing
 * else touches those views here.
 */
package solsatro.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import solsatro.main.view.RotateTurtleView;
import solsatro.widget.ExpandTextView;

public class CareActivity extends AppCompatActivity {

  /**
   * The ids are looked up in activity_care; each binding is required, so a missing id or a view of
   * another type makes ButterKnife.bind fail.
   */
  @BindView(R.id.angle_txt)
  TextView currentAngleTextView;
  @BindView(R.id.set_angle_txt)
  TextView userLimitAngleTextView;
  @BindView(R.id.rotate_turtle_layout)
  RotateTurtleView turtleLayout;
  @BindView(R.id.angle_alert_txt)
  ExpandTextView angleExpandableTextView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_care);
    // Must follow setContentView, because binding searches the layout that call inflated.
    ButterKnife.bind(this);
  }
}
