/*
 * Result state for a running erasure, compared by value on its single flag, so any two instances
 * with equal contactingServer are interchangeable.
 */
package app.settings.actions;


/**
 * Erasure is running. [contactingServer] tells whether the server is being
 * contacted as part of it.
 */
public final class ErasureInProgress implements ResultState {
    public final boolean contactingServer;

    public ErasureInProgress(boolean contactingServer) {
        this.contactingServer = contactingServer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ErasureInProgress) && this.contactingServer == ((ErasureInProgress) obj).contactingServer;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false.
        return Boolean.hashCode(this.contactingServer);
    }

    @Override
    public final String toString() {
        // The printed form starts with InProgress rather than the class name.
        return new StringBuilder("InProgress(contactingServer=").append(this.contactingServer).append(")").toString();
    }
}
