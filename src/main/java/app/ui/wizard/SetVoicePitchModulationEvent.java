/*
 * An immutable wizard action that turns voice pitch modulation on or off. Equality and hash depend
 * only on enabled.
 */
package app.ui.wizard;

public final class SetVoicePitchModulationEvent implements WizardAction {

    public final boolean enabled;

    public SetVoicePitchModulationEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetVoicePitchModulationEvent)) return false;
        SetVoicePitchModulationEvent that = (SetVoicePitchModulationEvent) o;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        // The label differs from the class name and ends in Enabled, so false prints
        // SetVoicePitchModulationEnabled(enabled=false).
        return "SetVoicePitchModulationEnabled(enabled=" + enabled + ")";
    }
}
