package app.pipeline;

import app.audio.spatial.DancingNinePlacement;
import app.journey3.AffirmationExposureAggregate;
import app.journey3.ExposureEntry;
import app.journey3.SegmentPlacement;
import app.journey3.TimelineEvent;
import java.util.Comparator;
import java.util.Map;

/**
 * The kind chooses both the key read from each element and the sort direction.
 */
public final class KeyComparator implements Comparator {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object other) {
        switch (this.kind) {
            case 0:
                // Casts depend on the kind. Sorting elements of the wrong type for a kind throws
                // ClassCastException.
                return S8.l.k((Integer) ((kotlin.Pair) obj).getFirst(), (Integer) ((kotlin.Pair) other).getFirst());
            case 1:
                // Kinds 1, 2 and 3 pass the operands swapped, so they order opposite to the other
                // kinds.
                return S8.l.k((Integer) ((Map.Entry) other).getValue(), (Integer) ((Map.Entry) obj).getValue());
            case 2:
                return S8.l.k((Float) ((kotlin.Pair) other).getSecond(), (Float) ((kotlin.Pair) obj).getSecond());
            case 3:
                return S8.l.k((Float) ((kotlin.Pair) other).getSecond(), (Float) ((kotlin.Pair) obj).getSecond());
            case 4:
                return S8.l.k(((TimelineEvent) obj).trigger_ms, ((TimelineEvent) other).trigger_ms);
            case 5:
                return S8.l.k((String) obj, (String) other);
            case 6:
                return S8.l.k(((DancingNinePlacement) obj).layerConfig.stereoSpread, ((DancingNinePlacement) other).layerConfig.stereoSpread);
            case 7:
                return S8.l.k(((TimelineEvent) obj).trigger_ms, ((TimelineEvent) other).trigger_ms);
            case 8:
                return S8.l.k(((SegmentPlacement) obj).startAtMs, ((SegmentPlacement) other).startAtMs);
            case 9:
                return S8.l.k(((SegmentPlacement) obj).startAtMs, ((SegmentPlacement) other).startAtMs);
            case 10:
                return S8.l.k(((SegmentPlacement) obj).startAtMs, ((SegmentPlacement) other).startAtMs);
            case 11:
                return S8.l.k(((ExposureEntry) obj).atMs, ((ExposureEntry) other).atMs);
            case 12:
                return S8.l.k(((AffirmationExposureAggregate) obj).lastHeardAt, ((AffirmationExposureAggregate) other).lastHeardAt);
            case 13:
                return S8.l.k(((AffirmationExposureAggregate) obj).lastHeardAt, ((AffirmationExposureAggregate) other).lastHeardAt);
            default:
                // Kinds 12 and 13, and any kind above 13, all compare lastHeardAt.
                return S8.l.k(((AffirmationExposureAggregate) obj).lastHeardAt, ((AffirmationExposureAggregate) other).lastHeardAt);
        }
    }
}
