/*
 * Immutable value holding four float multipliers or amounts and two flags, with a shared DEFAULT
 * instance. DEFAULT sets size, shimmer and trail to 1.0, turns both flags off, and sets warmth and
 * ghostBoost to 0. equals compares all seven fields, hashCode combines all seven, and toString
 * prints them in the same order.
 */
package ui.particles;

import androidx.compose.animation.a_2;

public final class FamiliarityModifiers {
    public static final FamiliarityModifiers DEFAULT = new FamiliarityModifiers(1.0F, 1.0F, 1.0F, false, false, 0.0F, 0.0F);
    public final float ghostBoost;
    public final boolean goldAccent;
    public final float shimmerMul;
    public final float sizeMul;
    public final boolean sparkle;
    public final float trailMul;
    public final float warmth;

    /**
     * The argument order is sizeMul, shimmerMul, trailMul, sparkle, goldAccent, warmth,
     * ghostBoost. Swapping the two booleans, or warmth and ghostBoost, still compiles and silently
     * builds a different value.
     */
    public FamiliarityModifiers(final float sizeMul, final float shimmerMul, final float trailMul, final boolean sparkle, final boolean goldAccent, final float warmth, final float ghostBoost) {
        super();
        this.sizeMul = sizeMul;
        this.shimmerMul = shimmerMul;
        this.sparkle = sparkle;
        this.trailMul = trailMul;
        this.warmth = warmth;
        this.goldAccent = goldAccent;
        this.ghostBoost = ghostBoost;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FamiliarityModifiers)) {
            return false;
        }
        final FamiliarityModifiers familiarityModifiers = (FamiliarityModifiers)o;
        // Float.compare rather than == treats NaN as equal to NaN and 0.0 as different from -0.0,
        // in line with Float.hashCode.
        if (Float.compare(this.sizeMul, familiarityModifiers.sizeMul) != 0) {
            return false;
        }
        if (Float.compare(this.shimmerMul, familiarityModifiers.shimmerMul) != 0) {
            return false;
        }
        if (this.sparkle != familiarityModifiers.sparkle) {
            return false;
        }
        if (Float.compare(this.trailMul, familiarityModifiers.trailMul) != 0) {
            return false;
        }
        if (Float.compare(this.warmth, familiarityModifiers.warmth) != 0) {
            return false;
        }
        if (this.goldAccent != familiarityModifiers.goldAccent) {
            return false;
        }
        return Float.compare(this.ghostBoost, familiarityModifiers.ghostBoost) == 0;
    }

    public int hashCode() {
        // Folds the fields in the same order as equals, passing 31 to each helper step. It then
        // adds the ghostBoost hash last.
        final int hash = a_2.f(a_2.b(a_2.b(a_2.f(a_2.b(Float.hashCode(this.sizeMul) * 31, this.shimmerMul, 31), 31, this.sparkle), this.trailMul, 31), this.warmth, 31), 31, this.goldAccent);
        return Float.hashCode(this.ghostBoost) + hash;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FamiliarityModifiers(sizeMul=");
        sb.append(this.sizeMul);
        sb.append(", shimmerMul=");
        sb.append(this.shimmerMul);
        sb.append(", sparkle=");
        sb.append(this.sparkle);
        sb.append(", trailMul=");
        sb.append(this.trailMul);
        sb.append(", warmth=");
        sb.append(this.warmth);
        sb.append(", goldAccent=");
        sb.append(this.goldAccent);
        sb.append(", ghostBoost=");
        return a_2.p(this.ghostBoost, ")", sb);
    }
}
