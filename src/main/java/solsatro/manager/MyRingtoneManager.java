/*
 * Wraps the system vibrator and audio services behind two alerts: one short vibration, and a
 * ringtone played from a URI that is skipped whenever music is already playing.
 */
package solsatro.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class MyRingtoneManager {
  private Vibrator mVibrator;
  private AudioManager mAudioManager;
  private Context context;

  public MyRingtoneManager(Context context) {
    this.context = context;
    mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  public void vibrate() {
    // Zero delay, then 500 ms of vibration; repeat index -1 plays the pattern once.
    long[] vibrateTime = new long[]{0, 500};
    mVibrator.vibrate(vibrateTime, -1);
  }

  public void playRingtone(Uri alarm) {
    if (!mAudioManager.isMusicActive()) {
      Ringtone ringtone = RingtoneManager.getRingtone(context, alarm);
      ringtone.play();
    }
  }
}
