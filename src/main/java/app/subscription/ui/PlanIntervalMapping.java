/*
 * Builds a lookup table sized to BillingPeriod's constants, in which slot 2 is set to 1 and every
 * other slot stays 0.
 */
package app.subscription.ui;

import app.billing.BillingPeriod;

public abstract /* synthetic */ class PlanIntervalMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[BillingPeriod.values().length];
        try {
            BillingPeriod interval = BillingPeriod.MONTHLY;
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
