package app.engagement;

import retention.DeliveryLimit;

// Ordinal-to-branch table used by switches over DeliveryLimit.
public abstract class DeliveryMappings {
   public static final int[] $EnumSwitchMapping$0;

   static {
      // Sized to the enum, so any ordinal indexes safely. Unlisted ordinals stay 0, the switch
      // default branch.
      int[] limitMapping = new int[DeliveryLimit.values().length];
      // Catching NoSuchFieldError leaves that slot 0 instead of failing class initialization when
      // a constant is missing.
      try {
         DeliveryLimit limit = DeliveryLimit.UNLIMITED;
         limitMapping[2] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         DeliveryLimit limit = DeliveryLimit.UNLIMITED;
         limitMapping[5] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         DeliveryLimit limit = DeliveryLimit.UNLIMITED;
         limitMapping[3] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         DeliveryLimit limit = DeliveryLimit.UNLIMITED;
         limitMapping[1] = 4;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = limitMapping;
   }
}
