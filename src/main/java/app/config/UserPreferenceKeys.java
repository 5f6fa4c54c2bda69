package app.config;

import app.support.AffirmationUtilsKt;

public abstract class UserPreferenceKeys {
  public static final m0.e_2 userTranscriptionEnabledTracksKey = new m0.e_2("user_transcription_enabled_tracks");

  /**
   * Only the alarm sound key uses newHashKey; the other two call m0.e_2 directly.
   */
  public static final m0.e_2 userAlarmLastSelectedSoundKey = AffirmationUtilsKt.newHashKey("user_alarm_last_selected_sound");

  public static final m0.e_2 userAlarmVibrateKey = new m0.e_2("user_alarm_vibrate");

}
