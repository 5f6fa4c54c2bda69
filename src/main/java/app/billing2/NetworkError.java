package app.billing2;

/**
 * Failure variant of ApiResult that carries an exception and compares and hashes through it.
 */
public final class NetworkError<T> implements ApiResult<T> {
    public final Exception cause;

    public NetworkError(Exception cause) {
        this.cause = cause;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NetworkError)) {
                return false;
            }
            // Throwable keeps Object's identity equality, so two wrappers match only around the
            // same exception instance unless its class overrides equals. A null cause throws here
            // and in hashCode.
            return this.cause.equals(((NetworkError) obj).cause);
        }
        return true;
    }

    public final int hashCode() {
        return this.cause.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkError(cause=");
        sb.append(this.cause);
        sb.append(")");
        return sb.toString();
    }
}
