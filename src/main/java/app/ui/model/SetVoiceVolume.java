/*
 * Audio command setting the volume of one ReferenceVoice. Equality needs the same voice by
 * reference and a Float.compare match on volumeDb, so NaN equals NaN.
 */
package app.ui.model;

import app.journey3.ReferenceVoice;

public final class SetVoiceVolume implements AudioCommand {
    public final ReferenceVoice voice;
    public final float volumeDb;

    public SetVoiceVolume(ReferenceVoice referenceVoice, float f) {
        this.voice = referenceVoice;
        this.volumeDb = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetVoiceVolume)) {
            return false;
        }
        SetVoiceVolume setVoiceVolume = (SetVoiceVolume) obj;
        return this.voice == setVoiceVolume.voice && Float.compare(this.volumeDb, setVoiceVolume.volumeDb) == 0;
    }

    public final int hashCode() {
        // The hash is the voice hash times 31 plus the float hash, so a null voice makes hashCode
        // throw while equals still works.
        return Float.hashCode(this.volumeDb) + (this.voice.hashCode() * 31);
    }

    public final String toString() {
        return "SetVoiceVolume(voice=" + this.voice + ", volumeDb=" + this.volumeDb + ")";
    }
}
