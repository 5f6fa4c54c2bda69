/*
 * Immutable value object holding one set of audio QA measurements, such as concurrency counts,
 * overlap and share percentages, tier and placement flags. It compares by value over all twelve
 * fields, hashes the same fields, and prints them in declaration order. A second constructor
 * builds a mostly empty instance that keeps only the two boolean flags, or clears them through a
 * mask.
 */
package app.pipeline;

public final class AudioQaMetrics {
    public final int concurrencyP90;
    public final int concurrencyMax;
    public final float subliminalOverlapPct;
    public final float flowGapUtilisationPct;
    public final float top5AffirmationSharePct;
    public final int maxSingleAffirmationCount;
    public final boolean tierDbMonotonic;
    public final float d9SharePct;
    public final float d9TemporalUniformity;
    public final boolean hasMeasuredHrtf;
    public final boolean toroidalFieldActive;
    public final float fragmentKeywordAnchoredPct;

    /**
     * Each argument is stored as given with no range checks, so negative counts or percentages
     * above 100 are kept unchanged.
     */
    public AudioQaMetrics(int concurrencyP90, int concurrencyMax, float subliminalOverlapPct, float flowGapUtilisationPct, float top5AffirmationSharePct, int maxSingleAffirmationCount, boolean tierDbMonotonic, float d9SharePct, float d9TemporalUniformity, boolean hasMeasuredHrtf, boolean toroidalFieldActive, float fragmentKeywordAnchoredPct) {
        this.concurrencyP90 = concurrencyP90;
        this.concurrencyMax = concurrencyMax;
        this.subliminalOverlapPct = subliminalOverlapPct;
        this.flowGapUtilisationPct = flowGapUtilisationPct;
        this.top5AffirmationSharePct = top5AffirmationSharePct;
        this.maxSingleAffirmationCount = maxSingleAffirmationCount;
        this.tierDbMonotonic = tierDbMonotonic;
        this.d9SharePct = d9SharePct;
        this.d9TemporalUniformity = d9TemporalUniformity;
        this.hasMeasuredHrtf = hasMeasuredHrtf;
        this.toroidalFieldActive = toroidalFieldActive;
        this.fragmentKeywordAnchoredPct = fragmentKeywordAnchoredPct;
    }

    // Bits 0x200 and 0x400 of the mask force the matching flag to false.
    public AudioQaMetrics(int defaultsMask, boolean hasMeasuredHrtf, boolean toroidalFieldActive) {
        // Every other metric becomes zero and tierDbMonotonic becomes true. For example, a mask of
        // 0x600 makes both flags false whatever is passed, while 0x200 alone keeps
        // toroidalFieldActive as given.
        this(0, 0, 0.0f, 0.0f, 0.0f, 0, true, 0.0f, 0.0f, (defaultsMask & 0x200) != 0 ? false : hasMeasuredHrtf, (defaultsMask & 0x400) != 0 ? false : toroidalFieldActive, 0.0f);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioQaMetrics)) {
            return false;
        }
        AudioQaMetrics audioQaMetrics = (AudioQaMetrics) obj;
        // Float fields use Float.compare instead of ==. Two NaN values therefore count as equal,
        // and 0.0f and -0.0f count as different, which keeps equals consistent with
        // Float.hashCode.
        return this.concurrencyP90 == audioQaMetrics.concurrencyP90 && this.concurrencyMax == audioQaMetrics.concurrencyMax && Float.compare(this.subliminalOverlapPct, audioQaMetrics.subliminalOverlapPct) == 0 && Float.compare(this.flowGapUtilisationPct, audioQaMetrics.flowGapUtilisationPct) == 0 && Float.compare(this.top5AffirmationSharePct, audioQaMetrics.top5AffirmationSharePct) == 0 && this.maxSingleAffirmationCount == audioQaMetrics.maxSingleAffirmationCount && this.tierDbMonotonic == audioQaMetrics.tierDbMonotonic && Float.compare(this.d9SharePct, audioQaMetrics.d9SharePct) == 0 && Float.compare(this.d9TemporalUniformity, audioQaMetrics.d9TemporalUniformity) == 0 && this.hasMeasuredHrtf == audioQaMetrics.hasMeasuredHrtf && this.toroidalFieldActive == audioQaMetrics.toroidalFieldActive && Float.compare(this.fragmentKeywordAnchoredPct, audioQaMetrics.fragmentKeywordAnchoredPct) == 0;
    }

    public final int hashCode() {
        // Every field that equals compares is fed in here in declaration order. The hash starts
        // from Integer.hashCode(concurrencyP90) * 31 and ends by adding
        // Float.hashCode(fragmentKeywordAnchoredPct). A field added to equals must also be added
        // here.
        return Float.hashCode(this.fragmentKeywordAnchoredPct) + androidx.compose.animation.a_2.f(androidx.compose.animation.a_2.f(androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.f(androidx.compose.animation.a_2.c(this.maxSingleAffirmationCount, androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.b(androidx.compose.animation.a_2.c(this.concurrencyMax, Integer.hashCode(this.concurrencyP90) * 31, 31), this.subliminalOverlapPct, 31), this.flowGapUtilisationPct, 31), this.top5AffirmationSharePct, 31), 31), 31, this.tierDbMonotonic), this.d9SharePct, 31), this.d9TemporalUniformity, 31), 31, this.hasMeasuredHrtf), 31, this.toroidalFieldActive);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AudioQaMetrics(concurrencyP90=");
        sb.append(this.concurrencyP90);
        sb.append(", concurrencyMax=");
        sb.append(this.concurrencyMax);
        sb.append(", subliminalOverlapPct=");
        sb.append(this.subliminalOverlapPct);
        sb.append(", flowGapUtilisationPct=");
        sb.append(this.flowGapUtilisationPct);
        sb.append(", top5AffirmationSharePct=");
        sb.append(this.top5AffirmationSharePct);
        sb.append(", maxSingleAffirmationCount=");
        sb.append(this.maxSingleAffirmationCount);
        sb.append(", tierDbMonotonic=");
        sb.append(this.tierDbMonotonic);
        sb.append(", d9SharePct=");
        sb.append(this.d9SharePct);
        sb.append(", d9TemporalUniformity=");
        sb.append(this.d9TemporalUniformity);
        sb.append(", hasMeasuredHrtf=");
        sb.append(this.hasMeasuredHrtf);
        sb.append(", toroidalFieldActive=");
        sb.append(this.toroidalFieldActive);
        sb.append(", fragmentKeywordAnchoredPct=");
        return androidx.compose.animation.a_2.p(this.fragmentKeywordAnchoredPct, ")", sb);
    }
}
