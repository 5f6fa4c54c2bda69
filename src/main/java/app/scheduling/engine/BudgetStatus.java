/*
 * Wraps one hourly usage count and derives a percentage and a near-limit flag from it, measured
 * against the fixed budget of 24.
 */
package app.scheduling.engine;

// Hourly usage against a fixed budget of 24 per hour.
public final class BudgetStatus {

    public final int usedThisHour;

    public BudgetStatus(int usedThisHour) {
        this.usedThisHour = usedThisHour;
    }

    public final float getUsagePercent() {
        // The cast to float before dividing keeps the fraction, so 18 gives 75.0; the count is
        // unchecked, and values above 24 give more than 100.
        return (float) usedThisHour / 24 * 100.0F;
    }

    public final boolean isNearLimit() {
        // (int)(24 * 0.9) truncates 21.6 to 21, so a count of 21 or more counts as near the limit.
        return usedThisHour >= (int) (24 * 0.9);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BudgetStatus)) {
            return false;
        }
        return usedThisHour == ((BudgetStatus) o).usedThisHour;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(usedThisHour) * 31;
        // The hash is the count times 31 plus 24; the constant has no effect on equality, which
        // compares the count alone.
        return Integer.hashCode(24) + result;
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("BudgetStatus(usedThisHour="), usedThisHour,
                ", maxPerHour=24)");
    }
}
