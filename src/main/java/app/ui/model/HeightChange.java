/*
 * Immutable AudioCommand carrying one float level in volumeDb. It has value equality and prints as
 * SetCarryingWaveVolume.
 */
package app.ui.model;

public final class HeightChange implements AudioCommand {
    public final float volumeDb;

    public HeightChange(float volumeDb) {
        this.volumeDb = volumeDb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compared with Float.compare, so NaN equals NaN and equals agrees with Float.hashCode.
        return (obj instanceof HeightChange) && Float.compare(this.volumeDb, ((HeightChange) obj).volumeDb) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volumeDb);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetCarryingWaveVolume(volumeDb=");
        return androidx.compose.animation.a_2.p(this.volumeDb, ")", sb);
    }
}
