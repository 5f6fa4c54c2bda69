/*
 * Builds a switch table sized to SubscriptionTier's value count when the class loads. If PREMIUM
 * is missing, the NoSuchFieldError is caught and the table stays all zeros.
 */
package app.journey.ui2;

import app.billing.SubscriptionTier;

public abstract class PaneModeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[SubscriptionTier.values().length];
        try {
            SubscriptionTier premium = SubscriptionTier.PREMIUM;
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
