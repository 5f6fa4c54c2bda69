/*
 * Immutable VoiceAction naming a voice by its int index. It is compared and hashed by that index.
 */
package app.ui.model;

public final class PreviewVoice implements VoiceAction {
    public final int index;

    public PreviewVoice(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PreviewVoice) && this.index == ((PreviewVoice) obj).index;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode is the value itself, so index 2 hashes to 2.
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return androidx.compose.foundation.text.selection.a_2.r(new StringBuilder("PreviewVoice(index="), this.index, ")");
    }
}
