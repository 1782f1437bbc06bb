/*
 * Checks with Robolectric that CareActivity, once created, started and resumed through setup(),
 * has all five of its view fields bound.
 */
package solsatro.main;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareActivityTest {

  @Test
  public void opensWithItsFiveViewsBound() {
    // setup() runs the activity up to resumed, so the fields are read only after layout inflation;
    // the asserts check that they are non-null, not what they show.
    CareActivity care = Robolectric.buildActivity(CareActivity.class).setup().get();
    assertNotNull(care.currentAngleTextView);
    assertNotNull(care.userLimitAngleTextView);
    assertNotNull(care.turtleLayout);
    assertNotNull(care.angleExpandableTextView);
    assertNotNull(care.toolbar);
  }
}
