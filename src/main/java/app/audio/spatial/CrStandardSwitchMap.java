/*
 * Builds a lookup table from CallResponsePattern constant positions to branch numbers for a switch
 * over that enum, where 0 marks a position with no case. Each store sits in its own try, so a
 * NoSuchFieldError on one store leaves the others in place.
 */
package app.audio.spatial;

public abstract class CrStandardSwitchMap {

   public static final int[] $EnumSwitchMapping$0;

   static {
      // CallResponsePattern positions 0 to 9 get branch numbers 1 to 10. CallResponsePattern needs at least ten
      // constants, or the array store fails during class setup.
      int[] mapping = new int[CallResponsePattern.values().length];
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
      try {
         mapping[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[4] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[5] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[6] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[7] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[8] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[9] = 10;
      } catch (NoSuchFieldError e) {
      }
      // The table is published only after all ten stores. A switch reading it gets position + 1,
      // so position 4 gives branch 5.
      $EnumSwitchMapping$0 = mapping;
   }
}
