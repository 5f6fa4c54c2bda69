/*
 * One Comparator type whose kind, fixed at construction, picks one of fifteen orderings over
 * differently typed elements. Each branch casts both arguments to the type it expects, so a
 * comparator may only sort elements of that type or compare throws ClassCastException. All
 * branches go through compareValues, which places null keys before any non-null key.
 */
package app.pipeline;

import app.audio.spatial.DancingNinePlacement;
import app.journey3.AffirmationExposureAggregate;
import app.journey3.ExposureEntry;
import app.journey3.SegmentPlacement;
import app.journey3.TimelineEvent;
import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        // Kinds 14 and above, and negative kinds, all fall to the default branch.
        switch (this.kind) {
            case 0:
                // Ascending by the Integer first component of a Pair; for example, pairs keyed 2,
                // 5 and 1 sort as 1, 2, 5.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) obj).getFirst(), (Integer) ((kotlin.Pair) other).getFirst());
            case 1:
                // The arguments are swapped, so entries sort descending by Integer value: values 3
                // and 7 put the 7 entry first.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) other).getValue(), (Integer) ((Map.Entry) obj).getValue());
            case 2:
                // The arguments are swapped, giving a descending order by the Pair's Float second
                // component, so 0.9 comes before 0.4.
                return kotlin.comparisons.ComparisonsKt.compareValues((Float) ((kotlin.Pair) other).getSecond(), (Float) ((kotlin.Pair) obj).getSecond());
            case 3:
                // Same descending Float ordering as kind 2.
                return kotlin.comparisons.ComparisonsKt.compareValues((Float) ((kotlin.Pair) other).getSecond(), (Float) ((kotlin.Pair) obj).getSecond());
            case 4:
                // Ascending by trigger time, so earlier events come first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((TimelineEvent) obj).getTriggerMs(), ((TimelineEvent) other).getTriggerMs());
            case 5:
                // Natural String order, which compareTo makes case-sensitive, so "B" sorts before
                // "a".
                return kotlin.comparisons.ComparisonsKt.compareValues((String) obj, (String) other);
            case 6:
                // Ascending by the layer configuration's azimuth.
                return kotlin.comparisons.ComparisonsKt.compareValues(((DancingNinePlacement) obj).getLayerConfig().azimuth, ((DancingNinePlacement) other).getLayerConfig().azimuth);
            case 7:
                return kotlin.comparisons.ComparisonsKt.compareValues(((TimelineEvent) obj).getTriggerMs(), ((TimelineEvent) other).getTriggerMs());
            case 8:
                // Kinds 8, 9 and 10 all sort segment placements ascending by start time.
                return kotlin.comparisons.ComparisonsKt.compareValues(((SegmentPlacement) obj).getStartMs(), ((SegmentPlacement) other).getStartMs());
            case 9:
                return kotlin.comparisons.ComparisonsKt.compareValues(((SegmentPlacement) obj).getStartMs(), ((SegmentPlacement) other).getStartMs());
            case 10:
                return kotlin.comparisons.ComparisonsKt.compareValues(((SegmentPlacement) obj).getStartMs(), ((SegmentPlacement) other).getStartMs());
            case 11:
                // Ascending by the exposure entry's segment start time.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ExposureEntry) obj).getSegmentStartMs(), ((ExposureEntry) other).getSegmentStartMs());
            case 12:
                // Kinds 12, 13 and the default branch all sort aggregates ascending by
                // lastHeardAt, so the least recently heard comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((AffirmationExposureAggregate) obj).getLastHeardAt(), ((AffirmationExposureAggregate) other).getLastHeardAt());
            case 13:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AffirmationExposureAggregate) obj).getLastHeardAt(), ((AffirmationExposureAggregate) other).getLastHeardAt());
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((AffirmationExposureAggregate) obj).getLastHeardAt(), ((AffirmationExposureAggregate) other).getLastHeardAt());
        }
    }
}
