/*
 * An immutable wizard action that turns visual effects on or off. Equality and hash use only
 * enabled, so events with the same value are equal.
 */
package app.ui.wizard;

public final class SetVisualEffectsEvent implements WizardAction {

    public final boolean enabled;

    public SetVisualEffectsEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetVisualEffectsEvent)) return false;
        SetVisualEffectsEvent that = (SetVisualEffectsEvent) o;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        // The label omits Event, so true prints SetVisualEffects(enabled=true).
        return "SetVisualEffects(enabled=" + enabled + ")";
    }
}
