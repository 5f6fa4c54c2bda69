/*
 * Holds three DataStore keys for user settings. SetAlarmSoundAction writes its string under
 * userAlarmLastSelectedSoundKey, and SetAlarmVibrateAction writes its boolean under
 * userAlarmVibrateKey. Preferences are looked up by these name strings, so renaming one leaves
 * values stored under the old name unread.
 */
package app.config;


public abstract class UserPreferenceKeys {
  public static final androidx.datastore.preferences.core.Preferences.Key userTranscriptionEnabledTracksKey = new androidx.datastore.preferences.core.Preferences.Key("user_transcription_enabled_tracks");

  /**
   * Only the alarm sound key uses newHashKey; the other two call androidx.datastore.preferences.core.Preferences.Key directly.
   */
  public static final androidx.datastore.preferences.core.Preferences.Key userAlarmLastSelectedSoundKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("user_alarm_last_selected_sound");

  public static final androidx.datastore.preferences.core.Preferences.Key userAlarmVibrateKey = new androidx.datastore.preferences.core.Preferences.Key("user_alarm_vibrate");

}
