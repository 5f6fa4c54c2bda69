/*
 * Audio command setting the volume of one AmbientLayer, held in the field named tier. Equality
 * needs the same layer by reference and a Float.compare match on volumeDb.
 */
package app.ui.model;

import app.journey3.AmbientLayer;

public final class SetTierVolume implements AudioCommand {
    public final AmbientLayer tier;
    public final float volumeDb;

    public SetTierVolume(AmbientLayer ambientLayer, float f) {
        this.tier = ambientLayer;
        this.volumeDb = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetTierVolume)) {
            return false;
        }
        SetTierVolume setTierVolume = (SetTierVolume) obj;
        return this.tier == setTierVolume.tier && Float.compare(this.volumeDb, setTierVolume.volumeDb) == 0;
    }

    public final int hashCode() {
        // The hash is the tier hash times 31 plus the float hash, so a null tier makes hashCode
        // throw while equals still works.
        return Float.hashCode(this.volumeDb) + (this.tier.hashCode() * 31);
    }

    public final String toString() {
        return "SetTierVolume(tier=" + this.tier + ", volumeDb=" + this.volumeDb + ")";
    }
}
