/*
 * Immutable flags for which voices are present (pm, pf, sf, ff, harmony and user recording), plus
 * a harmony count. countEnabledFlags counts only the four flags pm, pf, sf and ff. coverageLabel
 * turns that count into a word. equals and hashCode use all seven fields, with hasFf compared and
 * hashed last.
 */
package app.journey3;

import java.util.Iterator;
import java.util.List;

public final class VoiceCoverage {
    public final boolean hasFf;
    public final boolean hasHarmony;
    public final int harmonyCount;
    public final boolean hasPf;
    public final boolean hasPm;
    public final boolean hasSf;
    public final boolean hasUserRecording;

    /**
     * With at most four counted flags, the result is "trio" for 3 or 4, "duo" for 2, "single" for
     * 1 and "none" for 0. For example, all four flags set gives 4 and so "trio". The check for 5
     * or more never matches.
     */
    public final String coverageLabel() {
        int activeVoiceCount = countEnabledFlags();
        if (activeVoiceCount < 3 || activeVoiceCount >= 5) {
            if (activeVoiceCount == 2) {
                return "duo";
            }
            return activeVoiceCount == 1 ? "single" : "none";
        }
        return "trio";
    }

    /** Counts the enabled voices among pm, pf, sf and ff; harmony is not counted. */
    public final int countEnabledFlags() {
        // A new list is built on each call. Only how many true values it holds matters, not their
        // order.
        List<Boolean> flags = kotlin.collections.CollectionsKt.listOf(new Boolean[]{Boolean.valueOf(hasPm), Boolean.valueOf(hasPf), Boolean.valueOf(hasSf), Boolean.valueOf(hasFf)});
        int count = 0;
        Iterator it = flags.iterator();
        while (it.hasNext()) {
            if (((Boolean) it.next()).booleanValue()) {
                count++;
                // This overflow guard comes from Kotlin's counting helper. With four elements the
                // count stays at 4 or below, so it never throws.
                if (count < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceCoverage)) {
            return false;
        }
        VoiceCoverage voiceCoverage = (VoiceCoverage) obj;
        if (this.hasPm != voiceCoverage.hasPm) {
            return false;
        }
        if (this.hasPf != voiceCoverage.hasPf) {
            return false;
        }
        if (this.hasSf != voiceCoverage.hasSf) {
            return false;
        }
        if (this.hasHarmony != voiceCoverage.hasHarmony) {
            return false;
        }
        if (this.hasUserRecording != voiceCoverage.hasUserRecording) {
            return false;
        }
        // hasHarmony and harmonyCount are compared separately, and this class does not require
        // them to agree.
        if (this.harmonyCount != voiceCoverage.harmonyCount) {
            return false;
        }
        return this.hasFf == voiceCoverage.hasFf;
    }

    @Override
    public final int hashCode() {
        // The hash order is pm, pf, sf, harmony, user recording, harmonyCount, ff, which is the
        // constructor order, not the declaration order.
        return (((((((((((Boolean.hashCode(this.hasPm) * 31) + Boolean.hashCode(this.hasPf)) * 31) + Boolean.hashCode(this.hasSf)) * 31) + Boolean.hashCode(this.hasHarmony)) * 31) + Boolean.hashCode(this.hasUserRecording)) * 31) + this.harmonyCount) * 31) + Boolean.hashCode(this.hasFf);
    }

    @Override
    public final String toString() {
        return "VoiceCoverage(hasPm=" + this.hasPm + ", hasPf=" + this.hasPf + ", hasSf=" + this.hasSf + ", hasHarmony=" + this.hasHarmony + ", hasUserRecording=" + this.hasUserRecording + ", harmonyCount=" + this.harmonyCount + ", hasFf=" + this.hasFf + ")";
    }

    /**
     * The constructor takes hasFf last, after harmonyCount, so a caller listing the flags as pm,
     * pf, sf, ff will mix up its arguments.
     */
    public VoiceCoverage(boolean hasPm, boolean hasPf, boolean hasSf, boolean hasHarmony, boolean hasUserRecording, int harmonyCount, boolean hasFf) {
        this.hasPm = hasPm;
        this.hasPf = hasPf;
        this.hasSf = hasSf;
        this.hasHarmony = hasHarmony;
        this.hasUserRecording = hasUserRecording;
        this.harmonyCount = harmonyCount;
        this.hasFf = hasFf;
    }
}
