/*
 * Immutable value for one bed layer: which reference voice plays on which layer, at what gain in
 * decibels and at what start offset in milliseconds. equals and hashCode both use all four fields,
 * so equal tiers collapse to one entry in hashed collections.
 */
package app.pipeline;

import app.journey3.LayerType;
import app.journey3.ReferenceVoice;

public final class BedTier2 {
    public final ReferenceVoice voice;
    public final LayerType layer;
    public final float volumeDb;
    public final int staggerMs;

    public BedTier2(ReferenceVoice referenceVoice, LayerType layerType, float f, int i) {
        this.voice = referenceVoice;
        this.layer = layerType;
        this.volumeDb = f;
        this.staggerMs = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BedTier2)) {
            return false;
        }
        BedTier2 bedTier2 = (BedTier2) obj;
        // Voice and layer are compared by reference, not with equals.
        if (this.voice != bedTier2.voice) {
            return false;
        }
        if (this.layer != bedTier2.layer) {
            return false;
        }
        // Float.compare is used instead of != so that NaN equals NaN and 0.0f differs from -0.0f.
        if (Float.compare(this.volumeDb, bedTier2.volumeDb) != 0) {
            return false;
        }
        if (this.staggerMs != bedTier2.staggerMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds voice and layer as (31*voice + layer)*31, passes that with volumeDb to helper b,
        // then adds the staggerMs hash.
        return Integer.hashCode(this.staggerMs) + androidx.compose.animation.a_2.b((this.layer.hashCode() + (this.voice.hashCode() * 31)) * 31, this.volumeDb, 31);
    }

    @Override
    public final String toString() {
        // Prints the label BedTier, not the class name.
        StringBuilder sb = new StringBuilder("BedTier(voice=");
        sb.append(this.voice);
        sb.append(", layer=");
        sb.append(this.layer);
        sb.append(", volumeDb=");
        sb.append(this.volumeDb);
        sb.append(", staggerMs=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.staggerMs, ")");
    }
}
