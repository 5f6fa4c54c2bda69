/*
 * Immutable value holding one layer with a volume in decibels and a stagger delay in milliseconds,
 * with value-based equality, hashing and a readable toString.
 */
package app.pipeline;

import androidx.compose.animation.a_2;
import app.journey3.LayerType;

public final class BedTier {
    public final LayerType layer;
    public final float volumeDb;
    public final int staggerMs;

    public BedTier(LayerType layerType, float volumeDb, int staggerMs) {
        this.layer = layerType;
        this.volumeDb = volumeDb;
        this.staggerMs = staggerMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BedTier)) {
            return false;
        }
        BedTier bedTier = (BedTier) obj;
        // The layer is compared by identity, and the volume uses Float.compare, so two NaN volumes
        // count as equal while 0.0f and -0.0f do not.
        return this.layer == bedTier.layer && Float.compare(this.volumeDb, bedTier.volumeDb) == 0 && this.staggerMs == bedTier.staggerMs;
    }

    @Override
    public final int hashCode() {
        // All three fields that equals compares feed the hash, so changing which fields count
        // toward equality means changing both methods together.
        return Integer.hashCode(this.staggerMs) + a_2.b(this.layer.hashCode() * 31, this.volumeDb, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BedTier(layer=");
        sb.append(this.layer);
        sb.append(", volumeDb=");
        sb.append(this.volumeDb);
        sb.append(", staggerMs=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.staggerMs, ")");
    }
}
