/*
 * Audio command carrying one float distance scale, compared by value.
 */
package app.ui.model;

public final class SetDistanceScale implements AudioCommand {
    public final float distanceScale;

    public SetDistanceScale(float f) {
        this.distanceScale = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetDistanceScale)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal commands always hash alike.
        return Float.compare(this.distanceScale, ((SetDistanceScale) obj).distanceScale) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.distanceScale);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SetDistanceScale(scale=");
        return androidx.compose.animation.a_2.p(this.distanceScale, ")", builder);
    }
}
