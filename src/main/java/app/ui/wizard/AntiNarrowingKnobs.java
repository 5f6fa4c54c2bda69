/*
 * An immutable holder for eight tuning settings: four float strengths or weights, one int cycle
 * window and three boolean switches, all fixed by the constructor. Equality, hashing and the text
 * form each cover all eight fields. Two instances built from the same values are therefore
 * interchangeable wherever they are compared or used as keys.
 */
package app.ui.wizard;

import androidx.compose.animation.a_2;

import app.audio4.TextBuilders;

public final class AntiNarrowingKnobs {
    public final float categoryRecencyStrength;
    public final float conceptCapRelax;
    public final boolean crossSessionRotationEnabled;
    public final boolean sameCycleFacetSpacing;
    public final boolean chordFacetDedup;
    public final int facetWindowCycles;
    public final float facetCrossVoiceWeight;
    public final float selectionTemperature;

    /**
     * Parameters arrive in a different order from the field declarations: selectionTemperature
     * first, then categoryRecencyStrength, facetWindowCycles, facetCrossVoiceWeight and
     * conceptCapRelax, then the three booleans. Positional callers must follow this order. No
     * range or NaN checks are made, so any value is stored exactly as given.
     */
    public AntiNarrowingKnobs(float selectionTemperature, float categoryRecencyStrength, int facetWindowCycles, float facetCrossVoiceWeight, float conceptCapRelax, boolean crossSessionRotationEnabled, boolean sameCycleFacetSpacing, boolean chordFacetDedup) {
        this.selectionTemperature = selectionTemperature;
        this.categoryRecencyStrength = categoryRecencyStrength;
        this.facetWindowCycles = facetWindowCycles;
        this.facetCrossVoiceWeight = facetCrossVoiceWeight;
        this.conceptCapRelax = conceptCapRelax;
        this.crossSessionRotationEnabled = crossSessionRotationEnabled;
        this.sameCycleFacetSpacing = sameCycleFacetSpacing;
        this.chordFacetDedup = chordFacetDedup;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AntiNarrowingKnobs)) {
            return false;
        }
        AntiNarrowingKnobs antiNarrowingKnobs = (AntiNarrowingKnobs) other;
        // Floats go through Float.compare rather than ==, so two NaN values count as equal while
        // 0.0f and -0.0f do not. This matches Float.hashCode, keeping equals and hashCode
        // consistent. A mismatch in any one of the eight fields returns false.
        if (Float.compare(this.selectionTemperature, antiNarrowingKnobs.selectionTemperature) != 0 || Float.compare(this.categoryRecencyStrength, antiNarrowingKnobs.categoryRecencyStrength) != 0 || this.facetWindowCycles != antiNarrowingKnobs.facetWindowCycles || Float.compare(this.facetCrossVoiceWeight, antiNarrowingKnobs.facetCrossVoiceWeight) != 0 || Float.compare(this.conceptCapRelax, antiNarrowingKnobs.conceptCapRelax) != 0 || this.crossSessionRotationEnabled != antiNarrowingKnobs.crossSessionRotationEnabled || this.sameCycleFacetSpacing != antiNarrowingKnobs.sameCycleFacetSpacing || this.chordFacetDedup != antiNarrowingKnobs.chordFacetDedup) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from selectionTemperature's Float.hashCode times 31. Each further field, with the
        // multiplier 31, is passed through the nested helper calls in constructor order, and
        // chordFacetDedup's Boolean.hashCode is added last. Instances that are equal by equals
        // therefore give the same result.
        return Boolean.hashCode(this.chordFacetDedup) + a_2.f(a_2.f(a_2.b(a_2.b(a_2.c(this.facetWindowCycles, a_2.b(Float.hashCode(this.selectionTemperature) * 31, this.categoryRecencyStrength, 31), 31), this.facetCrossVoiceWeight, 31), this.conceptCapRelax, 31), 31, this.crossSessionRotationEnabled), 31, this.sameCycleFacetSpacing);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AntiNarrowingKnobs(selectionTemperature=");
        sb.append(this.selectionTemperature);
        sb.append(", categoryRecencyStrength=");
        sb.append(this.categoryRecencyStrength);
        sb.append(", facetWindowCycles=");
        sb.append(this.facetWindowCycles);
        sb.append(", facetCrossVoiceWeight=");
        sb.append(this.facetCrossVoiceWeight);
        sb.append(", conceptCapRelax=");
        sb.append(this.conceptCapRelax);
        sb.append(", crossSessionRotationEnabled=");
        sb.append(this.crossSessionRotationEnabled);
        sb.append(", sameCycleFacetSpacing=");
        sb.append(this.sameCycleFacetSpacing);
        sb.append(", chordFacetDedup=");
        // Fields are printed in constructor order. The helper appends the last boolean and the
        // closing parenthesis, and its result is the returned text.
        return TextBuilders.appendBooleanString(sb, this.chordFacetDedup, ")");
    }
}
