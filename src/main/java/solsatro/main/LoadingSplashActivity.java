/*
 * Shows a loading view for one second, then opens GuideActivity for a new user or MainActivity
 * otherwise, and finishes so that back does not return to it.
 */
package solsatro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import solsatro.SolsaTroApplication;
import solsatro.main.view.LoadingView;

public class LoadingSplashActivity extends Activity {
  private static String TAG = LoadingSplashActivity.class.getSimpleName();
  private final Handler handler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts Crashlytics through Fabric before anything else in this screen runs.
    Fabric.with(this, new Crashlytics());
    // Window features must be requested before setContentView, or the platform throws.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    setContentView(new LoadingView(this));

    // The handler was created on the main thread, so the routing runs on the UI thread after 1000
    // ms.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent;
        if (SolsaTroApplication.getUserSettingRepository().isNewUser())
          intent = new Intent(LoadingSplashActivity.this, GuideActivity.class);
        else
          intent = new Intent(LoadingSplashActivity.this, MainActivity.class);

        startActivity(intent);
        finish();
      }
    }, 1000);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A splash left before the delay ends opens nothing.
    handler.removeCallbacksAndMessages(null);
  }
}
