/*
 * Value wrapper around an array of magnitudes whose equality, hash and text form depend on the
 * array contents rather than its identity.
 */
package app.audio4;

import java.util.Arrays;

public final class NoiseProfile {

    public final float[] magnitudes;

    public NoiseProfile(float[] magnitudes) {
        // The caller's array is stored without copying, so changing its elements later changes
        // equals and hashCode results.
        this.magnitudes = magnitudes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof NoiseProfile)) {
            return false;
        } else {
            NoiseProfile other = (NoiseProfile) obj;
            return Arrays.equals(this.magnitudes, other.magnitudes);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.magnitudes);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("NoiseProfile(magnitudes=").append(Arrays.toString(this.magnitudes)).append(')');
        return builder.toString();
    }
}
