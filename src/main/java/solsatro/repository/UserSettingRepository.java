/*
 * Persists user settings and temporary session values in SharedPreferences, one key per setting.
 * Every setter writes through a single editor created in the constructor and calls apply(). That
 * updates the in-memory preferences at once and writes to disk asynchronously. Getters supply a
 * default when a key is absent: vibration, message, new-user and guide flags read true, while the
 * service, beep and exit-with-care flags read false.
 */
package solsatro.repository;

import android.content.SharedPreferences;
import android.net.Uri;

import solsatro.SolsaTroConstants;

public class UserSettingRepository {
  private static final String TAG = "UserSettingRepository";
  private SharedPreferences preference;
  private SharedPreferences.Editor editor;

  /**
   * Renaming any of these key strings would orphan values already saved under the old name.
   */
  private static final String ALERT_MESSAGE_KEY = "alert_message";
  private static final String SERVICE_STATE = "background_service_state";
  private static final String ANGLE_KEY = "angle";
  private static final String INTERVAL_KEY = "interval";
  private static final String VIBRATE_ON_KEY = "notification_vibrate_on";
  private static final String BEEP_ON_KEY = "notification_sound_on";
  private static final String RINGTONE_URI_KEY = "ringtone_uri";
  private static final String MESSAGE_ON_KEY = "notification_message_on";
  private static final String NEW_USER_KEY = "new_user";
  private static final String GUIDE_CHECKED_KEY = "gudie_checked";
  private static final String TEMP_MODE_KEY = "tmp_mode";
  private static final String TEMP_CARE_TIME_KEY = "tmp_care_time";
  private static final String FIRST_EXIT_WITH_CARE = "first_exit_with_care";

  /**
   * The one editor is shared by all setters; each setter applies its own change, so nothing is
   * batched across calls.
   */
  public UserSettingRepository(SharedPreferences preference) {
    this.preference = preference;
    this.editor = preference.edit();
  }

  public void setAlertMessageForWrongPose(String message) {
    editor.putString(ALERT_MESSAGE_KEY, message).apply();
  }

  public String getAlertMessageForWrongPose() {
    return preference.getString(ALERT_MESSAGE_KEY, null);
  }

  public void setCareServiceOn(boolean isOn) {
    editor.putBoolean(SERVICE_STATE, isOn).apply();
  }

  public boolean isCareServiceOn() {
    return preference.getBoolean(SERVICE_STATE, false);
  }

  public void putAngle(int angle) {
    editor.putInt(ANGLE_KEY, angle).apply();
  }

  public int getAngle() {
    // Falls back to SolsaTroConstants.DEFAULT_ANGLE when no angle has been stored; putAngle stores
    // any int without a range check.
    return preference.getInt(ANGLE_KEY, SolsaTroConstants.DEFAULT_ANGLE);
  }

  public void putInterval(int interval) {
    editor.putInt(INTERVAL_KEY, interval).apply();
  }

  public int getInterval() {
    return preference.getInt(INTERVAL_KEY, SolsaTroConstants.DEFAULT_INTERVAL);
  }

  public void setVibrateOn(boolean isOn) {
    editor.putBoolean(VIBRATE_ON_KEY, isOn).apply();
  }

  public boolean isVibrateOn() {
    return preference.getBoolean(VIBRATE_ON_KEY, true);
  }

  public void setBeepOn(boolean isOn) {
    editor.putBoolean(BEEP_ON_KEY, isOn).apply();
  }

  public boolean isBeepOn() {
    return preference.getBoolean(BEEP_ON_KEY, false);
  }

  public void putNotification(String beepResource) {
    editor.putString(RINGTONE_URI_KEY, beepResource).apply();
  }

  public String getNotification(Uri defaultRingtoneUri) {
    // With a null default the result stays null until a ringtone URI has been saved; otherwise the
    // default URI's string form is returned.
    if (defaultRingtoneUri == null) return preference.getString(RINGTONE_URI_KEY, null);
    else return preference.getString(RINGTONE_URI_KEY, defaultRingtoneUri.toString());
  }

  public void setMessageOn(boolean isOn) {
    editor.putBoolean(MESSAGE_ON_KEY, isOn).apply();
  }

  public boolean isMessageOn() {
    return preference.getBoolean(MESSAGE_ON_KEY, true);
  }

  public void setNewUser(boolean isNewUser) {
    editor.putBoolean(NEW_USER_KEY, isNewUser).apply();
  }

  public boolean isNewUser() {
    return preference.getBoolean(NEW_USER_KEY, true);
  }

  public void setGuideVisibility(boolean isChecked) {
    editor.putBoolean(GUIDE_CHECKED_KEY, isChecked).apply();
  }

  public boolean isGuideVisible() {
    return preference.getBoolean(GUIDE_CHECKED_KEY, true);
  }

  public void setDisconnectedMode(int disconnectedMode) {
    editor.putInt(TEMP_MODE_KEY, disconnectedMode).apply();
  }

  public int getDisconnectedMode() {
    // -1 is returned when nothing is stored, and initDisconnectedMode writes -1 back, so a reset
    // and a never-set key read alike.
    return preference.getInt(TEMP_MODE_KEY, -1);
  }

  public void initDisconnectedMode() {
    setDisconnectedMode(-1);
  }

  public void setDisconnectedCareTime(long disconnectedCareTime) {
    editor.putLong(TEMP_CARE_TIME_KEY, disconnectedCareTime).apply();
  }

  public long getDisconnectedCareTime() {
    // Defaults to 0, the same value initDisconnectedCareTime writes, so a reset and a missing key
    // read alike.
    return preference.getLong(TEMP_CARE_TIME_KEY, 0);
  }

  public void initDisconnectedCareTime() {
    setDisconnectedCareTime(0);
  }

  public void setExitedWithCare(boolean isExitedWithCare) {
    editor.putBoolean(FIRST_EXIT_WITH_CARE, isExitedWithCare).apply();
  }

  public boolean isExitedWithCare() {
    return preference.getBoolean(FIRST_EXIT_WITH_CARE, false);
  }

}
