/*
 * Immutable AudioCommand carrying one float level in volumeDb. It has value equality and prints as
 * SetBinauralVolume.
 */
package app.ui.model;

public final class DistanceChange implements AudioCommand {
    public final float volumeDb;

    public DistanceChange(float volumeDb) {
        this.volumeDb = volumeDb;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats NaN levels as equal and separates 0.0f from -0.0f.
        return (obj instanceof DistanceChange) && Float.compare(this.volumeDb, ((DistanceChange) obj).volumeDb) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volumeDb);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetBinauralVolume(volumeDb=");
        return androidx.compose.animation.a_2.p(this.volumeDb, ")", sb);
    }
}
