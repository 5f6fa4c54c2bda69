/*
 * Result state for a finished erasure, compared by value on both fields, so two results with the
 * same message and flag are equal.
 */
package app.settings.actions;


/**
 * Erasure completed. [message] is the text to show, and [localWiped] tells
 * whether this device's data was wiped as well.
 */
public final class ErasureDone implements ResultState {
    public final boolean localWiped;
    public final String message;

    public ErasureDone(String message, boolean localWiped) {
        this.message = message;
        this.localWiped = localWiped;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErasureDone)) {
            return false;
        }
        ErasureDone done = (ErasureDone) obj;
        // message must be non-null, because equals and hashCode call methods on it.
        return this.message.equals(done.message) && this.localWiped == done.localWiped;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.localWiped) + (this.message.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The printed form starts with Done rather than the class name.
        return new StringBuilder("Done(message=").append(this.message).append(", localWiped=").append(this.localWiped).append(")").toString();
    }
}
