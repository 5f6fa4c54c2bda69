/*
 * Wraps a PlaybackFailed error as the failure case of AudioResult. Equality and hashing delegate
 * to that error.
 */
package app.audio.playback;


public final class FailureResult extends AudioResult {
    public final PlaybackFailed error;

    public FailureResult(PlaybackFailed playbackFailed) {
        this.error = playbackFailed;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailureResult)) {
            return false;
        }
        // A null error throws NullPointerException here and in hashCode, while toString prints it
        // as null.
        return this.error.equals(((FailureResult) obj).error);
    }

    public int hashCode() {
        return this.error.hashCode();
    }

    public String toString() {
        return "Failure(error=" + this.error + ")";
    }
}
