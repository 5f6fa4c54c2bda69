/*
 * Both tables are filled once, in the static initializer; a switch reads slot i as the branch
 * number for that constant, and slots left unset stay 0, matching no numbered branch.
 */
package app.engagement;

import app.retention.DisplaySurface;

// Ordinal-to-branch tables used by switches over DisplaySurface and PlaybackMode.
public abstract class SurfaceMappings {
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      // For DisplaySurface, slots 0, 5 and 1 get branches 1, 2 and 3, so the enum needs at least
      // six constants; only NoSuchFieldError is caught, not an index error.
      int[] surfaceMapping = new int[DisplaySurface.values().length];
      try {
         DisplaySurface surface = DisplaySurface.HOME_TILE;
         surfaceMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplaySurface surface = DisplaySurface.HOME_TILE;
         surfaceMapping[5] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplaySurface surface = DisplaySurface.HOME_TILE;
         surfaceMapping[1] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = surfaceMapping;
      // The second table, for PlaybackMode, follows the same rules: slots 0, 1 and 2 map to
      // branches 1, 2 and 3.
      int[] stateMapping = new int[PlaybackMode.values().length];
      try {
         PlaybackMode state = PlaybackMode.BACKGROUND;
         stateMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PlaybackMode state = PlaybackMode.BACKGROUND;
         stateMapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         PlaybackMode state = PlaybackMode.BACKGROUND;
         stateMapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$1 = stateMapping;
   }
}
