/*
 * Holds one EQ band whose fields are set once by the constructor, and compares bands by all four
 * fields so that bands with the same values match.
 */
package app.audio.spatial;

import app.pipeline.FilterType;

/**
 * Single parametric EQ band: center frequency in Hz, gain in dB, Q factor (bandwidth) and filter type.
 */
public final class EqBand {
    public final float centerHz;
    public final float gainDb;
    public final float q;
    public final FilterType type;

    public EqBand(float centerHz, float gainDb, float q, FilterType type) {
        this.centerHz = centerHz;
        this.gainDb = gainDb;
        this.q = q;
        this.type = type;
    }

    @Override
    public String toString() {
        return "EqBand("
                + "centerHz=" + centerHz + ", "
                + "gainDb=" + gainDb + ", "
                + "q=" + q + ", "
                + "type=" + type + ")";
    }

    @Override
    public int hashCode() {
        // type must be non-null, since hashCode calls type.hashCode(); equals compares type with
        // == and accepts null.
        int result = Float.hashCode(centerHz);
        result = 31 * result + Float.hashCode(gainDb);
        result = 31 * result + Float.hashCode(q);
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EqBand)) return false;
        EqBand that = (EqBand) other;
        // Float.compare matches Float.hashCode: NaN equals NaN, and 0.0f differs from -0.0f.
        return Float.compare(this.centerHz, that.centerHz) == 0
                && Float.compare(this.gainDb, that.gainDb) == 0
                && Float.compare(this.q, that.q) == 0
                && this.type == that.type;
    }
}
