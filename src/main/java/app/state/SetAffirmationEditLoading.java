/*
 * Fieldless affirmation action whose instances all equal one another. hashCode is the fixed
 * Boolean.hashCode(false), 1237, and toString always reports isLoading=false.
 */
package app.state;


public final class SetAffirmationEditLoading implements AffirmationAction {

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetAffirmationEditLoading)) return false;
        return true;
    }

    public int hashCode() {
        return Boolean.hashCode(false);
    }

    public String toString() {
        return "SetAffirmationEditLoading(isLoading=false)";
    }
}
