package solsatro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Test helper: the phone's sensors fed through Robolectric's sensor manager, and waiting for the
 * app's timer threads in real time.
 */
public final class Phone {

  private Phone() {
  }

  public static ShadowSensorManager sensors() {
    return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
  }

  public static Sensor addSensor(int type) {
    Sensor sensor = ShadowSensor.newInstance(type);
    sensors().addSensor(sensor);
    return sensor;
  }

  public static void send(Sensor sensor, float... values) {
    sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build());
  }

  /**
   * Holds the phone with its top raised by pitch degrees from flat and its side by roll degrees:
   * gravity and a magnetic field, each sent three times, as the care service reads every third
   * event.
   */
  public static void hold(Sensor accelerometer, Sensor magnetometer, double pitch, double roll) {
    double p = Math.toRadians(pitch);
    double r = Math.toRadians(roll);
    for (int i = 0; i < 3; i++) {
      send(accelerometer, (float) (9.8 * Math.cos(p) * Math.sin(r)), (float) (9.8 * Math.sin(p)), (float) (9.8 * Math.cos(p) * Math.cos(r)));
      send(magnetometer, 0f, 20f, -40f);
    }
  }

  /** Runs the main looper and waits in real time, up to the given milliseconds, until done. */
  public static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    return done.getAsBoolean();
  }

  /** The first TextView below the given view that shows the given text, or null. */
  public static TextView findText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
