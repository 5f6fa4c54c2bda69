/*
 * Computes a progress fraction from a CategoryWithStats each time it is invoked and returns it
 * boxed as a Float. Variant 0 uses the recorded count; any other variant uses the pair count.
 */
package app.ui.collection;

import app.journey3.CategoryWithStats;

import kotlin.jvm.functions.Function0;

// Share of recorded or paired items out of the total, 0 when there are none.
public final class ProgressFractionProvider implements Function0 {
    public final int variant;
    public final CategoryWithStats category;

    public ProgressFractionProvider(CategoryWithStats category, int variant) {
        this.variant = variant;
        this.category = category;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CategoryWithStats categoryWithStats = this.category;
                int total = categoryWithStats.getTotalCount();
                // The total > 0 guard avoids float division by zero, which would give NaN or
                // Infinity. For example, 3 recorded of 12 gives 0.25.
                return Float.valueOf(total > 0 ? (float) categoryWithStats.getRecordedCount() / total : 0.0f);
            default:
                CategoryWithStats stats = this.category;
                int count = stats.getTotalCount();
                // Same guard as variant 0, with the pair count as numerator; a total of 0 yields
                // 0.0.
                return Float.valueOf(count > 0 ? (float) stats.getPairCount() / count : 0.0f);
        }
    }
}
