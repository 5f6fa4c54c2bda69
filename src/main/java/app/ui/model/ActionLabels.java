/*
 * Immutable VolumeCommand value holding one float volume. Equality and hash depend only on that
 * volume, and its text form is labelled SetMasterVolume.
 */
package app.ui.model;

public final class ActionLabels implements VolumeCommand {
    public final float volume;

    public ActionLabels(float volume) {
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which keeps
        // equals consistent with Float.hashCode.
        return (obj instanceof ActionLabels) && Float.compare(this.volume, ((ActionLabels) obj).volume) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.volume);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetMasterVolume(volume=");
        return androidx.compose.animation.a_2.p(this.volume, ")", sb);
    }
}
