package solsatro.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example (README): plays the host's part. It launches LoadingSplashActivity as the
 * launcher would, lets its second pass, follows each activity that the app opens and prints what
 * each screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    System.out.println("== first launch (new user)");
    Activity guide = launch();
    ViewPager pages = guide.findViewById(R.id.guide_viewpager);
    for (int page = 0; page < 4; page++) {
      pages.setCurrentItem(page, false);
      ShadowLooper.idleMainLooper();
      show(guide);
    }
    guide.findViewById(R.id.guide_start_btn).performClick();
    Activity main = follow(guide);
    show(main);
    ((ViewGroup) main.findViewById(R.id.tab_title_layout)).getChildAt(1).performClick();
    pass(main, 1000);
    show(main);

    System.out.println("== second launch");
    launch();
  }

  /** Starts the splash as the launcher does, shows it, lets its second pass and shows where it goes. */
  static Activity launch() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    Activity splash = Robolectric.buildActivity(LoadingSplashActivity.class, intent).setup().get();
    show(splash);
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    Activity next = follow(splash);
    show(next);
    return next;
  }

  /** Builds and resumes the activity that the given one started last. */
  static Activity follow(Activity from) {
    Intent started = shadowOf(from).getNextStartedActivity();
    try {
      Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
      Activity next = Robolectric.buildActivity(type, started).setup().get();
      ShadowLooper.idleMainLooper();
      return next;
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Lets the given milliseconds pass while the screen is drawn each frame, as a device does. */
  public static void pass(Activity activity, long millis) {
    View screen = activity.getWindow().getDecorView();
    Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
    for (long time = 0; time < millis; time += 16) {
      ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
      screen.draw(canvas);
    }
  }

  static void show(Activity activity) {
    System.out.println(activity.getClass().getSimpleName() + ": " + visibleTexts(activity.getWindow().getDecorView()));
  }

  /** The texts of the TextViews that are shown and on the screen, in layout order. */
  static List<String> visibleTexts(View view) {
    List<String> texts = new ArrayList<>();
    collect(view, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
