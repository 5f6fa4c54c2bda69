package app.config;

import app.support.AffirmationUtilsKt;

public abstract class PlaybackPreferenceKeys {
  public static final m0.e_2 playbackSpeedKey = new m0.e_2("playback_speed");

  /**
   * Of the three playback keys, only this one goes through newHashKey.
   */
  public static final m0.e_2 playbackRepeatModeKey = AffirmationUtilsKt.newHashKey("playback_repeat_mode");

  public static final m0.e_2 playbackShuffleEnabledKey = new m0.e_2("playback_shuffle_enabled");

}
