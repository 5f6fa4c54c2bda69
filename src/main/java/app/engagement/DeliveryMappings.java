/*
 * Slots 2, 5, 3 and 1 get branch numbers 1 to 4 in that order; every other slot stays 0 and
 * matches none of the numbered branches.
 */
package app.engagement;

import app.retention.CooldownStatus;

// Ordinal-to-branch table used by switches over CooldownStatus.
public abstract class DeliveryMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sized to the enum, so CooldownStatus needs at least six constants; otherwise writing slot
      // 5 throws an ArrayIndexOutOfBoundsException, which is not caught.
      int[] limitMapping = new int[CooldownStatus.values().length];
      try {
         CooldownStatus limit = CooldownStatus.UNLIMITED;
         limitMapping[2] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         CooldownStatus limit = CooldownStatus.UNLIMITED;
         limitMapping[5] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         CooldownStatus limit = CooldownStatus.UNLIMITED;
         limitMapping[3] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         CooldownStatus limit = CooldownStatus.UNLIMITED;
         limitMapping[1] = 4;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = limitMapping;
   }
}
