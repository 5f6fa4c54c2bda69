/*
 * Immutable set of three integer caps plus a scaled flag, with value equality, a hash built with
 * multiplier 31 and a toString. Only the subliminal pool cap and the inject cap have getters.
 */
package app.pipeline;

/**
 * Effective caps; scaled is true when the caps were scaled.
 */
public final class EffectiveCaps {
    public final int consciousCap;
    public final int subliminalPoolCap;
    public final int injectCap;
    /**
     * Part of equals and hashCode, so equal caps with different scaled flags are different values.
     */
    public final boolean scaled;

    public EffectiveCaps(int consciousCap, int subliminalPoolCap, int injectCap, boolean scaled) {
        this.consciousCap = consciousCap;
        this.subliminalPoolCap = subliminalPoolCap;
        this.injectCap = injectCap;
        this.scaled = scaled;
    }

    public int getSubliminalPoolCap() {
        return subliminalPoolCap;
    }

    public int getInjectCap() {
        return injectCap;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EffectiveCaps)) return false;
        EffectiveCaps that = (EffectiveCaps) other;
        return consciousCap == that.consciousCap
                && subliminalPoolCap == that.subliminalPoolCap
                && injectCap == that.injectCap
                && scaled == that.scaled;
    }

    @Override
    public int hashCode() {
        // Fields are folded in order with multiplier 31. Caps 1, 2, 3 with scaled false give
        // ((1*31+2)*31+3)*31+1237 = 33043, where 1237 is Boolean.hashCode(false).
        int h = Integer.hashCode(consciousCap);
        h = h * 31 + Integer.hashCode(subliminalPoolCap);
        h = h * 31 + Integer.hashCode(injectCap);
        h = h * 31 + Boolean.hashCode(scaled);
        return h;
    }

    @Override
    public String toString() {
        return "EffectiveCaps(consciousCap=" + consciousCap
                + ", subliminalPoolCap=" + subliminalPoolCap
                + ", injectCap=" + injectCap
                + ", scaled=" + scaled + ")";
    }
}
