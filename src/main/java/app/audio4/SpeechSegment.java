/*
 * Value pair of start and end sample positions, compared and hashed on both; the constructor
 * accepts any ints, including an end before the start.
 */
package app.audio4;

/** A segment of speech in the audio timeline. */
public final class SpeechSegment {
    public final int startSample;
    public final int endSample;
    public SpeechSegment(int start, int end) { this.startSample = start; this.endSample = end; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SpeechSegment)) {
            return false;
        } else {
            SpeechSegment other = (SpeechSegment) obj;
            if (this.startSample != other.startSample) {
                return false;
            } else {
                return this.endSample == other.endSample;
            }
        }
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.startSample);
        // Combines as start * 31 + end, so the segment from 2 to 10 hashes to 72.
        return hash * 31 + Integer.hashCode(this.endSample);
    }

    @Override
    public final String toString() {
        // Prints as SpeechSegment(startSample=2, endSample=10) for that segment.
        StringBuilder builder = new StringBuilder("SpeechSegment(startSample=").append(this.startSample).append(", endSample=");
        builder.append(this.endSample);
        builder.append(')');
        return builder.toString();
    }
}
