/*
 * Follows a new user's launch from the splash to GuideActivity, then taps the start button and
 * expects MainActivity showing "Start care". A second launch in the same test must skip the guide
 * and reach MainActivity directly.
 */
package solsatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingSplashActivityTest {

  @Test
  public void newUserGoesThroughGuideToMainAndLaterStraightToMain() {
    Activity guide = StartApp.launch();
    assertEquals(GuideActivity.class, guide.getClass());

    guide.findViewById(R.id.guide_start_btn).performClick();
    Activity main = StartApp.follow(guide);
    assertEquals(MainActivity.class, main.getClass());
    assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("Start care"));

    // This relies on state stored by the first pass in this same test; Robolectric resets state
    // between tests, so a separate test would start as a new user again.
    assertEquals(MainActivity.class, StartApp.launch().getClass());
  }
}
