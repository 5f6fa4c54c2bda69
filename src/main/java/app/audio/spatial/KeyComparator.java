/*
 * Orders objects by one key chosen through $kind, which the constructor fixes for the comparator's
 * lifetime. Kind 0 compares GapOpportunity start times, and kind 1 compares the start of the
 * SegmentPlacement held in an IndexedValue. Kinds 2 to 4 compare the second value of Pair objects
 * in descending order, and any other kind compares SegmentPlacement start times. Keys go through
 * Kotlin's compareValues, which ranks null below any value.
 */
package app.audio.spatial;

import app.journey3.GapOpportunity;
import app.journey3.SegmentPlacement;
import java.util.Comparator;
import kotlin.Pair;
import kotlin.collections.IndexedValue;
import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator whose sort key depends on the kind: gap start, start of an indexed segment,
 * the second value of a pair in descending order, or segment start.
 */
public final class KeyComparator implements Comparator {
    public final int $kind;

    public KeyComparator(int $kind) {
        this.$kind = $kind;
    }

    @Override public final int compare(Object o, Object o1) {
        // Each branch casts both arguments to the type its kind expects, so passing other objects
        // throws ClassCastException.
        switch ($kind) {
            case 0: {
                final Comparable<?> a = ((GapOpportunity) o).getStartMs();
                final Comparable<?> b = ((GapOpportunity) o1).getStartMs();
                return ComparisonsKt.compareValues(a, b);
            }
            case 1: {
                final Comparable<?> a = ((SegmentPlacement) ((IndexedValue) o).getValue()).getStartMs();
                final Comparable<?> b = ((SegmentPlacement) ((IndexedValue) o1).getValue()).getStartMs();
                return ComparisonsKt.compareValues(a, b);
            }
            case 2: {
                // The arguments are swapped so that larger values come first. For pairs with
                // second values 0.2 and 0.7, compare evaluates compareValues(0.7, 0.2), which is
                // positive, so 0.7 sorts ahead.
                final Comparable<?> a = ((Pair<?, ? extends Float>) o1).getSecond();
                final Comparable<?> b = ((Pair<?, ? extends Float>) o).getSecond();
                return ComparisonsKt.compareValues(a, b);
            }
            case 3: {
                final Comparable<?> a = ((Pair<?, ? extends Float>) o1).getSecond();
                final Comparable<?> b = ((Pair<?, ? extends Float>) o).getSecond();
                return ComparisonsKt.compareValues(a, b);
            }
            case 4: {
                final Comparable<?> a = ((Pair<?, ? extends Float>) o1).getSecond();
                final Comparable<?> b = ((Pair<?, ? extends Float>) o).getSecond();
                return ComparisonsKt.compareValues(a, b);
            }
            default: {
                final Comparable<?> a = ((SegmentPlacement) o).getStartMs();
                final Comparable<?> b = ((SegmentPlacement) o1).getStartMs();
                return ComparisonsKt.compareValues(a, b);
            }
        }
    }
}
