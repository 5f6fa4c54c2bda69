/*
 * Value type pairing a list with an index, a ReferenceVoice and a string key; equality needs all
 * four to match.
 */
package app.pipeline;

import app.journey3.ReferenceVoice;
import java.util.ArrayList;

public final class Slot {
    public final ArrayList list;
    public final int index;
    public final ReferenceVoice voice;
    public final String key;

    /**
     * The list is kept as passed, so mutating it changes equals and hashCode. list and key must be
     * non-null for equals, and list, voice and key for hashCode.
     */
    public Slot(ArrayList list, int idx, ReferenceVoice voice, String key) {
        this.list = list;
        this.index = idx;
        this.voice = voice;
        this.key = key;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Slot)) return false;
        Slot other = (Slot) o;
        if (!list.equals(other.list)) return false;
        if (index != other.index) return false;
        // Enum constants are singletons, so an identity check is enough for voice.
        if (voice != other.voice) return false;
        if (!key.equals(other.key)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = list.hashCode();
        hash = 31 * hash + Integer.hashCode(index);
        hash = 31 * hash + voice.hashCode();
        hash = 31 * hash + key.hashCode();
        return hash;
    }

    @Override
    public final String toString() {
        return "Slot(list=" + list + ", idx=" + index + ", voice=" + voice + ", key=" + key + ")";
    }
}
