/*
 * Robolectric tests of several custom views and screens, run against Android framework shadows.
 * They cover an expanding text view's visibility and layout height through expand and collapse,
 * and the arc and oval a circular progress bar draws. They also cover a selection dialog's items
 * and click callback, a title view's care-state text, and the guide screen's page indicator. Timed
 * behaviour is advanced by calling StartApp.pass or by idling the main looper before the
 * assertions run.
 */
package solsatro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;

import solsatro.main.GuideActivity;
import solsatro.main.R;
import solsatro.main.StartApp;
import solsatro.main.view.CareTitleView;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

  /**
   * JUnit makes a new test instance for each test method, so every test gets its own freshly
   * set-up activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void expandTextViewGrowsToItsHeightAndCollapsesToGone() {
    LinearLayout layout = new LinearLayout(activity);
    ExpandTextView text = new ExpandTextView(activity);
    layout.addView(text);
    activity.setContentView(layout);
    text.init();
    // The height after init() is the reference that every later expansion must restore.
    int height = text.getLayoutParams().height;
    // Starting from GONE means the following setTime(2) has to make the view visible itself.
    text.setVisibility(View.GONE);

    text.setTime(2);
    StartApp.pass(activity, 600);
    assertEquals(View.VISIBLE, text.getVisibility());
    assertEquals(height, text.getLayoutParams().height);

    // Collapsing leaves the layout height in place, so the next expansion grows to it again.
    text.setTime(0);
    StartApp.pass(activity, 600);
    assertEquals(View.GONE, text.getVisibility());
    assertEquals(height, text.getLayoutParams().height);
    text.setTime(1);
    StartApp.pass(activity, 600);
    assertEquals(View.VISIBLE, text.getVisibility());
    assertEquals(height, text.getLayoutParams().height);
  }

  @Test
  public void circleProgressBarDrawsThePercentAsAnArcOfItsColourAndStroke() {
    CircleProgressBar bar = new CircleProgressBar(activity);
    bar.layout(0, 0, 200, 200);
    bar.setColor(Color.RED);
    bar.setStrokeWidth(10);
    bar.setProgressWithAnimation(25);
    // Idling for two seconds lets the progress animation finish, so draw() sees the final value of
    // 25.
    ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

    Canvas canvas = new Canvas();
    bar.draw(canvas);
    ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
    // 25 percent of 360 degrees gives a 90-degree sweep.
    assertEquals(90f, drawn.getDrawnArc(0).sweepAngle, 0.01f);
    assertEquals(Color.RED, drawn.getDrawnArc(0).paint.getColor());
    assertEquals(10f, drawn.getDrawnArc(0).paint.getStrokeWidth(), 0f);
    // The first oval drawn is expected to use a paint with alpha 50.
    assertEquals(50, drawn.getDrawnOval(0).paint.getAlpha());
  }

  @Test
  public void selectDialogListsTheItemsAndReportsTheClickedIndex() {
    // A one-element array lets the lambda record the clicked index, since a captured local must be
    // effectively final.
    final int[] clicked = {-1};
    AlertDialog dialog = DialogFactory.createSelectDialog(activity, "Angle", Arrays.asList("40°", "50°", "60°"),
        (d, which) -> clicked[0] = which).show();
    ShadowLooper.idleMainLooper();
    assertEquals("Angle", shadowOf(dialog).getTitle().toString());
    assertEquals(3, dialog.getListView().getAdapter().getCount());
    assertEquals("50°", dialog.getListView().getAdapter().getItem(1));
    // Clicking list position 2 must reach the listener as which == 2.
    shadowOf(dialog.getListView()).performItemClick(2);
    assertEquals(2, clicked[0]);

    // This checks the array overload with an empty title and a null listener.
    AlertDialog untitled = DialogFactory.createSelectDialog(activity, "", new String[]{"a"}, null).show();
    assertEquals("", shadowOf(untitled).getTitle().toString());
  }

  @Test
  public void careTitleShowsCareOnThenOff() {
    CareTitleView title = new CareTitleView(activity);
    assertEquals("Care ON(x)", ((TextView) title.getChildAt(0)).getText().toString());
    title.setCareState(CareTitleView.CARE_OFF);
    assertEquals("Care OFF(x)", ((TextView) title.getChildAt(0)).getText().toString());
  }

  @Test
  public void guideIndicatorHighlightsTheCurrentPage() {
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    LinearLayout indicators = guide.findViewById(R.id.guide_indicator_pan);
    assertEquals("[sel, nor, nor, nor]", highlights(indicators));
    ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2, false);
    assertEquals("[nor, nor, sel, nor]", highlights(indicators));
  }

  /**
   * Maps each indicator to "sel" if its background came from indicator_gray_sel, otherwise to
   * "nor". For example, four indicators with the first selected give "[sel, nor, nor, nor]".
   */
  private static String highlights(LinearLayout indicators) {
    StringBuilder text = new StringBuilder("[");
    for (int i = 0; i < indicators.getChildCount(); i++) {
      int background = shadowOf(((ImageView) indicators.getChildAt(i)).getBackground()).getCreatedFromResId();
      text.append(i > 0 ? ", " : "").append(background == R.drawable.indicator_gray_sel ? "sel" : "nor");
    }
    return text.append("]").toString();
  }
}
