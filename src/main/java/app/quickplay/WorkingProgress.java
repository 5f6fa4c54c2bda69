/*
 * Immutable progress state among the backup options contents, carrying one fraction and comparing
 * by value.
 */
package app.quickplay;

import androidx.compose.animation.a_2;

public final class WorkingProgress implements BackupOptionsContent {
    public final float fraction;

    public WorkingProgress(float f) {
        this.fraction = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WorkingProgress)) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, and
        // it stays consistent with hashCode.
        return Float.compare(this.fraction, ((WorkingProgress) obj).fraction) == 0;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, since both work on the float's bit pattern.
        return Float.hashCode(this.fraction);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Working(fraction=");
        return a_2.p(this.fraction, ")", builder);
    }
}
