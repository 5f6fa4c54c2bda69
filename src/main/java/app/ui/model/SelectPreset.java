/*
 * Immutable VoiceAction carrying one VoicePreset, compared by reference and printed by the
 * preset's own toString.
 */
package app.ui.model;

import app.journey3.VoicePreset;

public final class SelectPreset implements VoiceAction {
    public final VoicePreset preset;

    public SelectPreset(VoicePreset preset) {
        this.preset = preset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SelectPreset) && this.preset == ((SelectPreset) obj).preset;
    }

    @Override
    public final int hashCode() {
        // preset is not null-checked here, so a null preset throws NullPointerException.
        return this.preset.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectPreset(preset=" + this.preset + ")";
    }
}
