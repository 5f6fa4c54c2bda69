/*
 * Immutable value describing one context profile for the UI: an id, emoji, label, description,
 * ArchetypePreset, duration in minutes and a themes list, with equality and text built from all
 * seven fields.
 */
package app.ui.model;

import app.pipeline.ArchetypePreset;
import java.util.List;

public final class ContextProfileUiModel {
    public final String description;
    public final String emoji;
    public final int durationMinutes;
    public final String label;
    public final ArchetypePreset preset;
    public final List themes;
    public final String profileId;

    /**
     * Arguments arrive as id, emoji, label, description, preset, duration, themes, which is not
     * the field declaration order. The themes list is stored as passed in.
     */
    public ContextProfileUiModel(String str, String str2, String str3, String str4, ArchetypePreset archetypePreset, int i, List list) {
        this.profileId = str;
        this.emoji = str2;
        this.label = str3;
        this.description = str4;
        this.preset = archetypePreset;
        this.durationMinutes = i;
        this.themes = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContextProfileUiModel)) {
            return false;
        }
        ContextProfileUiModel contextProfileUiModel = (ContextProfileUiModel) obj;
        // Equal only when all seven fields match. Strings and themes use equals, so themes must
        // hold equal elements in the same order, and preset is compared by reference. A null
        // string or themes field on this object makes equals throw.
        return this.profileId.equals(contextProfileUiModel.profileId) && this.emoji.equals(contextProfileUiModel.emoji) && this.label.equals(contextProfileUiModel.label) && this.description.equals(contextProfileUiModel.description) && this.preset == contextProfileUiModel.preset && this.durationMinutes == contextProfileUiModel.durationMinutes && this.themes.equals(contextProfileUiModel.themes);
    }

    public final int hashCode() {
        return this.themes.hashCode() + androidx.compose.animation.a_2.c(this.durationMinutes, (this.preset.hashCode() + androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.e(androidx.compose.animation.a_2.e(this.profileId.hashCode() * 31, 31, this.emoji), 31, this.label), 31, this.description)) * 31, 31);
    }

    public final String toString() {
        // The profileId field is printed under the label id.
        StringBuilder sb = new StringBuilder("ContextProfileUiModel(id=");
        sb.append(this.profileId);
        sb.append(", emoji=");
        sb.append(this.emoji);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", preset=");
        sb.append(this.preset);
        sb.append(", durationMinutes=");
        sb.append(this.durationMinutes);
        sb.append(", themes=");
        return androidx.compose.ui.text.font.a_2.o(sb, this.themes, ")");
    }
}
