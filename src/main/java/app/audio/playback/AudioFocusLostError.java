/*
 * Describes a lost-audio-focus error as an AudioError. It carries a fixed message and has
 * value-style equals, hashCode and toString.
 */
package app.audio.playback;

import app.audio4.TextBuilders;

public final class AudioFocusLostError extends AudioError {
    public final String message;

    public AudioFocusLostError() {
        // This is the only constructor and the field is final, so every instance has the same
        // message and any two instances are equal.
        this.message = "Audio focus lost";
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusLostError)) {
            return false;
        }
        AudioFocusLostError audioFocusLostError = (AudioFocusLostError) obj;
        return this.message.equals(audioFocusLostError.message);
    }

    public int hashCode() {
        // The hash is the message's hash plus a fixed offset, so every instance has the same hash.
        return this.message.hashCode() + 567251582;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The reason text in toString differs from the message that getMessage returns.
        sb.append("FocusLost(reason=Failed to acquire audio focus, message=");
        return TextBuilders.INSTANCE.appendTwoStrings(sb, this.message, ")");
    }
}
