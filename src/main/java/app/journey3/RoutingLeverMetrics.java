/*
 * Immutable set of five int counters named for routing outcomes, with value equality, hashing and
 * a string form that lists every counter.
 */
package app.journey3;

import androidx.compose.animation.a_2;

public final class RoutingLeverMetrics {
    public final int pfFragmentInjections;
    public final int harmonyPairInjections;
    public final int pmReroutes;
    public final int sfFallbackWithGap;
    public final int directVoiceMatch;

    public RoutingLeverMetrics(int pfFragmentInjections, int harmonyPairInjections, int pmReroutes, int sfFallbackWithGap, int directVoiceMatch) {
        this.pfFragmentInjections = pfFragmentInjections;
        this.harmonyPairInjections = harmonyPairInjections;
        this.pmReroutes = pmReroutes;
        this.sfFallbackWithGap = sfFallbackWithGap;
        this.directVoiceMatch = directVoiceMatch;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoutingLeverMetrics)) {
            return false;
        }
        RoutingLeverMetrics metrics = (RoutingLeverMetrics) obj;
        // All five counters must match. Because they are ints compared with ==, there are no NaN
        // or signed-zero cases like those in the float-based classes.
        return this.pfFragmentInjections == metrics.pfFragmentInjections
                && this.harmonyPairInjections == metrics.harmonyPairInjections
                && this.pmReroutes == metrics.pmReroutes
                && this.sfFallbackWithGap == metrics.sfFallbackWithGap
                && this.directVoiceMatch == metrics.directVoiceMatch;
    }

    public final int hashCode() {
        // Integer.hashCode returns the value itself, so pfFragmentInjections=2 contributes 62 here
        // before the other fields are folded in. Large counts wrap around in int arithmetic
        // without error.
        int h = Integer.hashCode(pfFragmentInjections) * 31;
        h = a_2.c(harmonyPairInjections, h, 31);
        h = a_2.c(pmReroutes, h, 31);
        h = a_2.c(sfFallbackWithGap, h, 31);
        return Integer.hashCode(directVoiceMatch) + h;
    }

    /**
     * Lists the counters in declaration order inside RoutingLeverMetrics(...).
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("RoutingLeverMetrics(pfFragmentInjections=");
        sb.append(pfFragmentInjections);
        sb.append(", harmonyPairInjections=");
        sb.append(harmonyPairInjections);
        sb.append(", pmReroutes=");
        sb.append(pmReroutes);
        sb.append(", sfFallbackWithGap=");
        sb.append(sfFallbackWithGap);
        sb.append(", directVoiceMatch=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, directVoiceMatch, ")");
    }
}
