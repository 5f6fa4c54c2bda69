package app.audio.spatial;

import app.journey3.VoicePreset;

public abstract class PresetSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // Only VoicePreset position 0 gets a branch number. Every other position stays 0.
      int[] mapping = new int[VoicePreset.values().length];
      try {
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
