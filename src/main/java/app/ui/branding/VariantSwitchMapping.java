/*
 * Lookup table from SubscriptionTier ordinals to switch labels, where ordinals 0, 1 and 2 each map
 * to themselves plus one. Slots past index 2 stay 0, and writing index 2 needs at least three
 * tiers.
 */
package app.ui.branding;

import app.billing.SubscriptionTier;

/**
 * Switch table from SubscriptionTier ordinals to case labels.
 */
public abstract class VariantSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SubscriptionTier.values().length];
        try {
            SubscriptionTier.Companion companion = SubscriptionTier.Companion;
            // A NoSuchFieldError here skips only this slot and leaves it at 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionTier.Companion companion = SubscriptionTier.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SubscriptionTier.Companion companion = SubscriptionTier.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
