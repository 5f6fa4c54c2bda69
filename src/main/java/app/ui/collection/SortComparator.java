/*
 * Comparator whose behaviour is chosen by the variant passed at construction. Each variant expects
 * a specific element type (AffirmationWithOverride, PfFragment, Affirmation or PlayableTake) and a
 * map keyed by that element's id or category, and it casts both accordingly. Every branch uses
 * Kotlin's compareValues, so ranks and values are compared, not subtracted.
 */
package app.ui.collection;

import app.billing.SubscriptionTier;
import app.coherence.PfFragment;
import app.journey3.Affirmation;
import app.journey3.AffirmationWithOverride;
import app.journey3.ReferenceVoice;
import app.journey3.Segment;
import app.pipeline.EnumMappingB;
import app.pipeline.PlaneModeSwitchMap;
import app.pipeline.PlayableTake;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

// Orders items by a value looked up in the map; the variant picks key and ranking.
public final class SortComparator implements Comparator {
    public final int variant;
    /**
     * Map values must match the variant: SubscriptionTier for 0, Segment for 1 and 3, Float for 2
     * and 4, and Long for any other. A mismatch throws ClassCastException.
     */
    public final Map values;

    public SortComparator(Map values, int variant) {
        this.variant = variant;
        this.values = values;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.variant) {
            case 0: {
                // Free tier first.
                Map map = this.values;
                SubscriptionTier leftTier = (SubscriptionTier) map.get(((AffirmationWithOverride) left).getAffirmation().getId());
                if (leftTier == null) {
                    // A missing tier counts as FREE, so unknown items rank 0 alongside the free
                    // ones. For example, a missing left against a non-free right compares 0 with 1
                    // and returns -1.
                    leftTier = SubscriptionTier.FREE;
                }
                Integer leftRank = leftTier == SubscriptionTier.FREE ? 0 : 1;
                SubscriptionTier rightTier = (SubscriptionTier) map.get(((AffirmationWithOverride) right).getAffirmation().getId());
                if (rightTier == null) {
                    rightTier = SubscriptionTier.FREE;
                }
                return ComparisonsKt.compareValues(leftRank, rightTier != SubscriptionTier.FREE ? 1 : 0);
            }
            case 1: {
                // Descending by voice rank.
                Map map = this.values;
                Segment rightSegment = (Segment) map.get(((PfFragment) right).getId());
                ReferenceVoice rightVoice = rightSegment != null ? rightSegment.getVoice() : null;
                int rightIndex = rightVoice == null ? -1 : PlaneModeSwitchMap.$EnumSwitchMapping$0[rightVoice.ordinal()];
                // Switch-map index 1 ranks 2, index 2 ranks 3, index 3 ranks 1, and anything else
                // ranks 0, including a missing segment or voice (index -1).
                Integer rightRank = rightIndex != 1 ? rightIndex != 2 ? rightIndex != 3 ? 0 : 1 : 3 : 2;
                Segment leftSegment = (Segment) map.get(((PfFragment) left).getId());
                ReferenceVoice leftVoice = leftSegment != null ? leftSegment.getVoice() : null;
                int leftIndex = leftVoice == null ? -1 : PlaneModeSwitchMap.$EnumSwitchMapping$0[leftVoice.ordinal()];
                // The right rank is passed first so higher ranks sort earlier. For example, left
                // index 2 (rank 3) against right index 1 (rank 2) gives compareValues(2, 3) = -1,
                // putting left first.
                return ComparisonsKt.compareValues(rightRank, leftIndex != 1 ? leftIndex != 2 ? leftIndex != 3 ? 0 : 1 : 3 : 2);
            }
            case 2: {
                // Descending by value, missing counts as 1.
                Map map = this.values;
                Float rightValue = (Float) map.get(((Affirmation) right).getId());
                // Defaulting to 1.0 places unmapped items ahead of any entry below 1.0. For
                // example, a missing right (1.0) against a left of 0.4 returns 1, so right sorts
                // first.
                float rightFloat = rightValue != null ? rightValue.floatValue() : 1.0f;
                Float leftValue = (Float) map.get(((Affirmation) left).getId());
                return ComparisonsKt.compareValues(rightFloat, leftValue != null ? leftValue.floatValue() : 1.0f);
            }
            case 3: {
                // Descending by voice rank.
                Map map = this.values;
                Segment rightSegment = (Segment) map.get(((PfFragment) right).getId());
                ReferenceVoice rightVoice = rightSegment != null ? rightSegment.getVoice() : null;
                int rightIndex = rightVoice == null ? -1 : EnumMappingB.$EnumSwitchMapping$0[rightVoice.ordinal()];
                // This branch uses its own switch map and a different ranking: index 1 ranks 3,
                // index 2 ranks 2, index 3 ranks 1, and anything else ranks 0.
                Integer rightRank = rightIndex != 1 ? rightIndex != 2 ? rightIndex != 3 ? 0 : 1 : 2 : 3;
                Segment leftSegment = (Segment) map.get(((PfFragment) left).getId());
                ReferenceVoice leftVoice = leftSegment != null ? leftSegment.getVoice() : null;
                int leftIndex = leftVoice == null ? -1 : EnumMappingB.$EnumSwitchMapping$0[leftVoice.ordinal()];
                return ComparisonsKt.compareValues(rightRank, leftIndex != 1 ? leftIndex != 2 ? leftIndex != 3 ? 0 : 1 : 2 : 3);
            }
            case 4: {
                // Descending by category value, missing counts as 1.
                Map map = this.values;
                // Keys by getUxCategory instead of the id, so all items of one category share a
                // value.
                Float rightValue = (Float) map.get(((Affirmation) right).getUxCategory());
                float rightFloat = rightValue != null ? rightValue.floatValue() : 1.0f;
                Float leftValue = (Float) map.get(((Affirmation) left).getUxCategory());
                return ComparisonsKt.compareValues(rightFloat, leftValue != null ? leftValue.floatValue() : 1.0f);
            }
            default: {
                // Ascending by value, missing sorts first.
                Map map = this.values;
                Long leftValue = (Long) map.get(((PlayableTake) left).getAffirmationId());
                // Long.MIN_VALUE makes missing items sort before every present value; two missing
                // items compare as 0.
                long leftLong = leftValue != null ? leftValue.longValue() : Long.MIN_VALUE;
                Long rightValue = (Long) map.get(((PlayableTake) right).getAffirmationId());
                return ComparisonsKt.compareValues(leftLong, rightValue != null ? rightValue.longValue() : Long.MIN_VALUE);
            }
        }
    }
}
