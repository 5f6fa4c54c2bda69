/*
 * Audio command carrying one float immersion level, compared by value.
 */
package app.ui.model;

public final class SetImmersion implements AudioCommand {
    public final float immersionLevel;

    public SetImmersion(float f) {
        this.immersionLevel = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetImmersion)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal commands always hash alike.
        return Float.compare(this.immersionLevel, ((SetImmersion) obj).immersionLevel) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.immersionLevel);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SetImmersion(level=");
        return androidx.compose.animation.a_2.p(this.immersionLevel, ")", builder);
    }
}
