/*
 * Lookup table from SpatialMode positions to branch numbers for a switch over that enum. The array
 * is sized from SpatialMode.values(), so the enum needs at least three constants.
 */
package app.audio.spatial;

import app.journey3.SpatialMode;

public abstract class RenderModeSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // SpatialMode positions 0, 1 and 2 get branch numbers 1 to 3. Other slots stay 0.
      int[] mapping = new int[SpatialMode.values().length];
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
