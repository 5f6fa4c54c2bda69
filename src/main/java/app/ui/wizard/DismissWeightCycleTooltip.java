/*
 * A field-less wizard action with one shared INSTANCE. Any two instances are equal and share one
 * constant hash, so comparisons never depend on which object is used.
 */
package app.ui.wizard;

public final class DismissWeightCycleTooltip implements WizardAction {
    public static final DismissWeightCycleTooltip INSTANCE = new DismissWeightCycleTooltip();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A separately created instance still counts as equal, which is consistent with the
        // constant hash.
        if (!(other instanceof DismissWeightCycleTooltip)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1354197061;
    }

    @Override
    public final String toString() {
        return "DismissWeightCycleTooltip";
    }
}
