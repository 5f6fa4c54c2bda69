/*
 * Builds two switch lookup tables, one over MotionPattern and one over CurveType. Each gives
 * position + 1 as the branch number and 0 for positions without a case. Both are filled in a
 * single static block, so a failure while building the first table also stops the second, and the
 * class cannot be used.
 */
package app.audio.spatial;

public abstract class TrajectorySwitchMap {

   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;

   static {
      // Sized by MotionPattern's constant count; positions 0 to 11 get 1 to 12. With fewer than
      // 12 constants the store throws ArrayIndexOutOfBoundsException, which the catch does not
      // take, and class setup fails.
      int[] mapping = new int[MotionPattern.values().length];
      // Each store has its own try, so a NoSuchFieldError leaves the other stores intact. A switch
      // on MotionPattern position 7 reads branch 8.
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
      try {
         mapping[10] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[11] = 12;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = mapping;
      // Same scheme for CurveType: positions 0 to 6 get 1 to 7, so at least seven constants are
      // required.
      int[] curveMapping = new int[CurveType.values().length];
      // Any CurveType constants past position 6 stay 0, so a switch finds no case for them.
      try {
         curveMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[4] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[5] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         curveMapping[6] = 7;
      } catch (NoSuchFieldError e) {
      }
      // The second table is published only after all seven stores succeed.
      $EnumSwitchMapping$1 = curveMapping;
   }
}
