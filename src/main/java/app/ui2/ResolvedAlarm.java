/*
 * Immutable value pairing an alarm source with an instant flag. equals compares both fields.
 * hashCode and toString also include a loop flag that is fixed at true, so that flag never tells
 * two instances apart.
 */
package app.ui2;

import app.audio4.TextBuilders;
import app.core2.AlarmSource;

public final class ResolvedAlarm {
    public final AlarmSource source;
    public final boolean isInstant;

    public ResolvedAlarm(AlarmSource source, boolean isInstant) {
        this.source = source;
        this.isInstant = isInstant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ResolvedAlarm)) {
            return false;
        }

        ResolvedAlarm it = (ResolvedAlarm) obj;

        // source must be non-null, since equals and hashCode call methods on it and would throw
        // NullPointerException otherwise.
        if (!this.source.equals(it.source)) {
            return false;
        }

        return this.isInstant == it.isInstant;
    }

    @Override
    public final int hashCode() {
        // loop is always true, so it is hashed as a constant
        int result = androidx.compose.animation.a_2.f(this.source.hashCode() * 31, 31, true);

        return Boolean.hashCode(this.isInstant) + result;
    }

    @Override
    public final String toString() {
        // For example, a source S with isInstant false starts the text as "ResolvedAlarm(source=S,
        // loop=true, isInstant=", and the flag and closing parenthesis are then appended.
        return TextBuilders.appendBooleanString(new StringBuilder("ResolvedAlarm(source=").append(this.source).append(", loop=true, isInstant="), this.isInstant, ")");
    }
}
