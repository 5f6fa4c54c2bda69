/*
 * Immutable pair of trim points, each given as a float fraction and a sample index, plus the total
 * sample count. Equality, hashing and toString cover all five fields.
 */
package app.audio4;

/**
 * Resolved trim bounds in sample space.
 */
public final class TrimBounds {

    public final float startFraction;

    public final float endFraction;
    public final int startSample;
    public final int endSample;
    public final int totalSamples;

    /**
     * The parameter order interleaves fraction and sample (startFraction, startSample,
     * endFraction, endSample, totalSamples), unlike the field and toString order, so positional
     * calls must follow this list. No relation between the fractions, the samples and totalSamples
     * is checked.
     */
    public TrimBounds(float startFraction, int startSample, float endFraction, int endSample, int totalSamples) { this.startFraction = startFraction; this.endFraction = endFraction; this.startSample = startSample; this.endSample = endSample; this.totalSamples = totalSamples; }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrimBounds)) {
            return false;
        }
        TrimBounds trimBounds = (TrimBounds) obj;
        // Fractions use Float.compare, so NaN fractions still compare equal and 0.0f differs from
        // -0.0f.
        return Float.compare(this.startFraction, trimBounds.startFraction) == 0 && Float.compare(this.endFraction, trimBounds.endFraction) == 0 && this.startSample == trimBounds.startSample && this.endSample == trimBounds.endSample && this.totalSamples == trimBounds.totalSamples;
    }

    public final int hashCode() {
        return Integer.hashCode(this.totalSamples) + androidx.compose.animation.a_2.c(this.endSample, androidx.compose.animation.a_2.c(this.startSample, androidx.compose.animation.a_2.b(Float.hashCode(this.startFraction) * 31, this.endFraction, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("TrimBounds(startFraction=").append(this.startFraction).append(", endFraction=").append(this.endFraction).append(", startSample=").append(this.startSample).append(", endSample=").append(this.endSample).append(", totalSamples=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.totalSamples, ")");
    }

}
