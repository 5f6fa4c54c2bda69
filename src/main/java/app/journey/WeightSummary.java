/*
 * Immutable count summary over a set of category weights: total, active, boosted, reduced and
 * disabled. Two summaries are equal only when all five counts match. The constructor does no
 * validation, so the counts need not add up to the total and may be negative.
 */
package app.journey;

/**
 * Summary counts of category weights.
 */
public final class WeightSummary {
    public final int totalCategories;
    public final int activeCount;
    public final int boostedCount;
    public final int reducedCount;
    public final int disabledCount;

    public WeightSummary(int totalCategories, int activeCount, int boostedCount, int reducedCount, int disabledCount) {
        this.totalCategories = totalCategories;
        this.activeCount = activeCount;
        this.boostedCount = boostedCount;
        this.reducedCount = reducedCount;
        this.disabledCount = disabledCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WeightSummary)) {
            return false;
        }
        WeightSummary other = (WeightSummary) o;
        // Fields are checked in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (totalCategories != other.totalCategories) {
            return false;
        }
        if (activeCount != other.activeCount) {
            return false;
        }
        if (boostedCount != other.boostedCount) {
            return false;
        }
        if (reducedCount != other.reducedCount) {
            return false;
        }
        return disabledCount == other.disabledCount;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with totalCategories times 31; the middle three counts pass through
        // the helper calls below, and disabledCount is added last without a multiplier.
        int hash = Integer.hashCode(totalCategories) * 31;
        hash = androidx.compose.animation.a_2.c(activeCount, hash, 31);
        hash = androidx.compose.animation.a_2.c(boostedCount, hash, 31);
        hash = androidx.compose.animation.a_2.c(reducedCount, hash, 31);
        return Integer.hashCode(disabledCount) + hash;
    }

    @Override
    public final String toString() {
        // The builder carries every label and value except the last; disabledCount and the closing
        // parenthesis are passed to the helper separately.
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("WeightSummary(totalCategories=")
                .append(totalCategories).append(", activeCount=").append(activeCount).append(", boostedCount=")
                .append(boostedCount).append(", reducedCount=").append(reducedCount).append(", disabledCount="),
                disabledCount, ")");
    }
}
