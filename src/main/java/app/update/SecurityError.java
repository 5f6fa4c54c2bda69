/*
 * A stateless gate result for update metadata that did not use HTTPS. Every instance equals every
 * other one and has the same fixed hash.
 */
package app.update;

public final class SecurityError implements GateResult {

    @Override
    public final String toString() {
        return "SecurityError(message=Update metadata must use HTTPS.)";
    }

    @Override
    public final int hashCode() {
        return 1984948313;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SecurityError)) {
            return false;
        } else {
            return true;
        }
    }
}
