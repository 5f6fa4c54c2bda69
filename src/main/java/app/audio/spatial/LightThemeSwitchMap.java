/*
 * Maps NeuroacousticArchetype positions 1 and 2 to branch numbers 1 and 2 for a switch. Position 0
 * and any later positions stay 0, meaning no case.
 */
package app.audio.spatial;

import app.journey3.NeuroacousticArchetype;

public abstract class LightThemeSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      int[] mapping = new int[NeuroacousticArchetype.values().length];
      try {
         mapping[1] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[2] = 2;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
   }
}
