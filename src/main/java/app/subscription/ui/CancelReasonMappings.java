/*
 * Builds a table once, when the class loads, that maps each CancelReason ordinal to a case number
 * from 1 to 5, so a switch can branch on a stable number.
 */
package app.subscription.ui;

public abstract class CancelReasonMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CancelReason.values().length];
        // If a constant is missing from CancelReason, this access throws NoSuchFieldError.
        // Catching it leaves that slot at 0 and lets the rest of the table load.
        try {
            mapping[CancelReason.NOT_USING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CancelReason.NO_DIFFERENCE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CancelReason.TECHNICAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CancelReason.OTHER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CancelReason.TOO_EXPENSIVE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
