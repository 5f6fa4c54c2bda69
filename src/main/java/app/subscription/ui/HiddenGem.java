/*
 * Builds, once at class load, a table indexed by CancelReason ordinal in which only TOO_EXPENSIVE
 * maps to 1 and every other entry stays 0.
 */
package app.subscription.ui;

public abstract class HiddenGem {
    public static final int[] $EnumSwitchMapping$0;

    // Maps CancellationReason constants to their when-branch index
    static {
        int[] mapping = new int[CancelReason.values().length];
        try {
            mapping[CancelReason.TOO_EXPENSIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
