/*
 * Immutable snapshot of three float volumes (master, conscious and subliminal) and a reveal-mode
 * flag. copy$default makes a modified copy, where each set bit in mask keeps the old value instead
 * of the one passed in. equals and hashCode use all four fields. toString labels the value
 * LayerVolumes rather than with the class name.
 */
package app.journey3;

public final class ProgressCardContent {
    public final float consciousVolume;
    public final float masterVolume;
    public final boolean revealModeActive;
    public final float subliminalVolume;

    /**
     * Mask bits: 1 keeps masterVolume, 2 keeps consciousVolume, 4 keeps subliminalVolume and 8
     * keeps revealModeActive. For example, mask 13 (1+4+8) keeps three old values and takes only
     * the new consciousVolume. Mask 0 uses every argument.
     */
    public static ProgressCardContent copy$default(ProgressCardContent progressCardContent, float masterVolume, float consciousVolume, float subliminalVolume, boolean revealModeActive, int mask) {
        if ((mask & 1) != 0) {
            masterVolume = progressCardContent.masterVolume;
        }
        if ((mask & 2) != 0) {
            consciousVolume = progressCardContent.consciousVolume;
        }
        if ((mask & 4) != 0) {
            subliminalVolume = progressCardContent.subliminalVolume;
        }
        if ((mask & 8) != 0) {
            revealModeActive = progressCardContent.revealModeActive;
        }
        return new ProgressCardContent(masterVolume, consciousVolume, subliminalVolume, revealModeActive);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressCardContent)) {
            return false;
        }
        ProgressCardContent progressCardContent = (ProgressCardContent) obj;
        // Float.compare makes NaN volumes equal to each other and separates 0.0f from -0.0f,
        // matching Float.hashCode.
        if (Float.compare(this.masterVolume, progressCardContent.masterVolume) != 0) {
            return false;
        }
        if (Float.compare(this.consciousVolume, progressCardContent.consciousVolume) != 0) {
            return false;
        }
        if (Float.compare(this.subliminalVolume, progressCardContent.subliminalVolume) != 0) {
            return false;
        }
        return this.revealModeActive == progressCardContent.revealModeActive;
    }

    @Override
    public final int hashCode() {
        return (((((Float.hashCode(this.masterVolume) * 31) + Float.hashCode(this.consciousVolume)) * 31) + Float.hashCode(this.subliminalVolume)) * 31) + Boolean.hashCode(this.revealModeActive);
    }

    @Override
    public final String toString() {
        // Log output shows the name LayerVolumes, so searching logs for ProgressCardContent will
        // not find these lines.
        return "LayerVolumes(masterVolume=" + this.masterVolume + ", consciousVolume=" + this.consciousVolume + ", subliminalVolume=" + this.subliminalVolume + ", revealModeActive=" + this.revealModeActive + ")";
    }

    public ProgressCardContent(float masterVolume, float consciousVolume, float subliminalVolume, boolean revealModeActive) {
        this.masterVolume = masterVolume;
        this.consciousVolume = consciousVolume;
        this.subliminalVolume = subliminalVolume;
        this.revealModeActive = revealModeActive;
    }
}
