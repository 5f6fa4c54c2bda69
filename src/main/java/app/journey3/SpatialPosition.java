/*
 * Immutable position made of azimuth, elevation and distance floats. It has a default of zero
 * angles at distance 1, a copy helper controlled by a mask, and value equality and hashing.
 */
package app.journey3;

import androidx.compose.animation.a_2;

public final class SpatialPosition {
    public final float azimuth;
    public final float elevation;
    public final float distance;

    public SpatialPosition() {
        this(0.0f, 0.0f, 1.0f);
    }

    public SpatialPosition(float azimuth, float elevation, float distance) {
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.distance = distance;
    }

    /**
     * Each set mask bit keeps the original value, and each clear bit takes the argument: bit 1
     * controls azimuth and bit 2 controls elevation. Distance always comes from the original. For
     * example, mask 1 with azimuth 30 and elevation 10 gives (original azimuth, 10, original
     * distance).
     */
    public static SpatialPosition copy(SpatialPosition original, float azimuth, float elevation, int mask) {
        float newAz = (mask & 1) != 0 ? original.azimuth : azimuth;
        float newEl = (mask & 2) != 0 ? original.elevation : elevation;
        float newDist = original.distance;
        return new SpatialPosition(newAz, newEl, newDist);
    }

    /**
     * Uses Float.compare, so NaN equals NaN, and 0.0f and -0.0f are treated as different
     * positions.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpatialPosition)) {
            return false;
        }
        SpatialPosition pos = (SpatialPosition) obj;
        if (Float.compare(this.azimuth, pos.azimuth) != 0) {
            return false;
        }
        if (Float.compare(this.elevation, pos.elevation) != 0) {
            return false;
        }
        return Float.compare(this.distance, pos.distance) == 0;
    }

    /**
     * Combines the same three fields that equals compares, so equal positions hash equally.
     */
    public final int hashCode() {
        int h = Float.hashCode(azimuth);
        h = a_2.b(h * 31, elevation, 31);
        return Float.hashCode(distance) + h;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SpatialPosition(azimuth=");
        sb.append(azimuth);
        sb.append(", elevation=");
        sb.append(elevation);
        sb.append(", distance=");
        return a_2.p(distance, ")", sb);
    }
}
