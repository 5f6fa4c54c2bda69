package app.audio.spatial;

import app.journey3.MotionMode;

public abstract class PhaseSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // Same MotionMode enum as ClockModeSwitchMap, but positions 0 to 2 map in order. Position 3
      // stays 0.
      int[] mapping = new int[MotionMode.values().length];
      try {
         mapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
