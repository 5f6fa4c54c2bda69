/*
 * Comparator that sorts affirmations or segments by how many times the selector reports each
 * canonical key as used, least used first. Mode 0 compares Affirmation objects by id, and any
 * other mode compares Segment objects by their affirmation id.
 */
package app.pipeline;

import app.coherence.AffirmationSelector;
import app.journey3.Affirmation;
import app.journey3.Segment;
import java.util.Comparator;

public final class ValueComparator implements Comparator {

    /**
     * 0 selects the Affirmation branch and every other value selects the Segment branch. The
     * elements must match the chosen branch, or the casts throw ClassCastException.
     */
    public final int mode;
    /**
     * May be null; then every pair compares equal.
     */
    public final AffirmationSelector lookup;

    public ValueComparator(AffirmationSelector lookup, int i) {
        this.mode = i;
        this.lookup = lookup;
    }

    // Orders by the selector's count for each id; a missing selector or id counts as 0.
    @Override
    public final int compare(Object obj, Object obj2) {
        AffirmationSelector affirmationSelector;
        Integer num;
        AffirmationSelector affirmationSelector2;
        Integer num2;
        Integer num3;
        switch (this.mode) {
            case 0:
                Affirmation affirmation = (Affirmation) obj;
                affirmationSelector = this.lookup;
                num = 0;
                if (affirmationSelector != null) {
                    num = Integer.valueOf(affirmationSelector.canonicalKeyUseCount(affirmation.getId()));
                }
                num2 = 0;
                if (affirmationSelector != null) {
                    num2 = Integer.valueOf(affirmationSelector.canonicalKeyUseCount(((Affirmation) obj2).getId()));
                }
                // Sorting is ascending: counts 2 and 5 give a negative result, so the less used
                // element comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(num, num2);
            default:
                String str = ((Segment) obj).getAffirmationId();
                affirmationSelector2 = this.lookup;
                num2 = 0;
                // A segment with no affirmation id ties with any entry whose count is 0.
                if (str != null && affirmationSelector2 != null) {
                    num2 = Integer.valueOf(affirmationSelector2.canonicalKeyUseCount(str));
                }
                String str2 = ((Segment) obj2).getAffirmationId();
                num3 = 0;
                if (str2 != null && affirmationSelector2 != null) {
                    num3 = Integer.valueOf(affirmationSelector2.canonicalKeyUseCount(str2));
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(num2, num3);
        }
    }
}
