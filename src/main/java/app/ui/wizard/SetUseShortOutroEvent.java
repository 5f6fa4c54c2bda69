/*
 * An immutable wizard action that says whether the short outro should be used. Equality and hash
 * depend only on that flag, so two events with the same value are equal.
 */
package app.ui.wizard;

public final class SetUseShortOutroEvent implements WizardAction {

    public final boolean useShort;

    public SetUseShortOutroEvent(boolean useShort) {
        this.useShort = useShort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SetUseShortOutroEvent)) return false;
        SetUseShortOutroEvent that = (SetUseShortOutroEvent) o;
        return useShort == that.useShort;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, which matches the flag-only
        // equality.
        return Boolean.hashCode(useShort);
    }

    @Override
    public String toString() {
        // The text drops the Event suffix, for example SetUseShortOutro(useShort=true).
        return "SetUseShortOutro(useShort=" + useShort + ")";
    }
}
