package app.audio.spatial;

import app.journey3.MotionMode;

public abstract class ClockModeSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // Not in MotionMode order: position 1 gets 1, 3 gets 2, 2 gets 3, 0 gets 4. MotionMode needs
      // at least four constants.
      int[] mapping = new int[MotionMode.values().length];
      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[3] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[0] = 4;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
