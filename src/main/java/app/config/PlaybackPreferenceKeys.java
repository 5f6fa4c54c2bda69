/*
 * Holds the three DataStore keys under which the playback set-actions write speed, repeat mode and
 * shuffle.
 */
package app.config;


public abstract class PlaybackPreferenceKeys {
  public static final androidx.datastore.preferences.core.Preferences.Key playbackSpeedKey = new androidx.datastore.preferences.core.Preferences.Key("playback_speed");

  /**
   * Built through PreferencesKeys.stringKey, while its two neighbours call the Preferences.Key
   * constructor.
   */
  public static final androidx.datastore.preferences.core.Preferences.Key playbackRepeatModeKey = androidx.datastore.preferences.core.PreferencesKeys.stringKey("playback_repeat_mode");

  public static final androidx.datastore.preferences.core.Preferences.Key playbackShuffleEnabledKey = new androidx.datastore.preferences.core.Preferences.Key("playback_shuffle_enabled");

}
