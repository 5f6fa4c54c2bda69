/*
 * Immutable value that holds one voice preset's display data: label, emoji, description and a
 * default duration in minutes. equals, hashCode and toString all use the same five fields, so two
 * instances with equal fields behave as one map key.
 */
package app.ui.compose;

import app.journey3.VoicePreset;

public final class PresetInfo
{
    public final int defaultDurationMin;
    public final String description;
    public final String emoji;
    public final String label;
    public final VoicePreset preset;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PresetInfo)) {
            return false;
        }
        PresetInfo presetInfo = (PresetInfo) obj;
        // preset is compared by reference and the strings by equals. label, emoji and description
        // must be non-null, because equals and hashCode call methods on them.
        if (this.preset != presetInfo.preset) {
            return false;
        }
        if (!this.label.equals(presetInfo.label)) {
            return false;
        }
        if (!this.emoji.equals(presetInfo.emoji)) {
            return false;
        }
        if (!this.description.equals(presetInfo.description)) {
            return false;
        }
        return this.defaultDurationMin == presetInfo.defaultDurationMin;
    }

    @Override
    public final int hashCode() {
        // Combines all five fields, so objects that are equal under equals also share a hash.
        return Integer.hashCode(this.defaultDurationMin) + androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.e(this.preset.hashCode() * 31, 31, this.label), 31, this.emoji), 31, this.description);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PresetInfo(preset=");
        sb.append(this.preset);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", emoji=");
        sb.append(this.emoji);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", defaultDurationMin=");
        return androidx.compose.foundation.text.selection.a_2.r(sb, this.defaultDurationMin, ")");
    }

    /**
     * Stores its arguments as given, with no null check on the strings and no range check on the
     * minutes.
     */
    public PresetInfo(VoicePreset voicePreset, String str, String str2, String str3, int i) {
        this.preset = voicePreset;
        this.label = str;
        this.emoji = str2;
        this.description = str3;
        this.defaultDurationMin = i;
    }
}
