package app.ui.collection;

import app.journey3.AffirmationWithOverride;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Sorts AffirmationWithOverride items ascending by their affirmation's sort order;
        // Kotlin's compareValues ranks null before any non-null value.
        return ComparisonsKt.compareValues(((AffirmationWithOverride) left).getAffirmation().getSortOrder(), ((AffirmationWithOverride) right).getAffirmation().getSortOrder());
    }
}
