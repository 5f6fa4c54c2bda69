/*
 * Immutable bundle of three lists of VoiceStreamEntry named pm, pf and sf, compared, hashed and
 * printed in that order. The constructor takes them as pm, pf, sf, which differs from the field
 * declaration order, and stores each list as given without copying.
 */
package app.coherence;

import java.util.List;

public final class VoiceStreams {
    public final List<VoiceStreamEntry> pfStream;
    public final List<VoiceStreamEntry> pmStream;
    public final List<VoiceStreamEntry> sfStream;

    /**
     * All three parameters share one type, so passing them in the wrong order still compiles; a
     * null list makes equals and hashCode throw NullPointerException.
     */
    public VoiceStreams(List<VoiceStreamEntry> pm, List<VoiceStreamEntry> pf, List<VoiceStreamEntry> sf) {
        this.pmStream = pm;
        this.pfStream = pf;
        this.sfStream = sf;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceStreams)) {
            return false;
        }
        VoiceStreams voiceStreams = (VoiceStreams) obj;
        if (!this.pmStream.equals(voiceStreams.pmStream)) {
            return false;
        }
        if (!this.pfStream.equals(voiceStreams.pfStream)) {
            return false;
        }
        if (!this.sfStream.equals(voiceStreams.sfStream)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Lists hash element by element in order, so the same entries in another order give a
        // different hash and unequal streams.
        return (((this.pmStream.hashCode() * 31) + this.pfStream.hashCode()) * 31) + this.sfStream.hashCode();
    }

    @Override
    public final String toString() {
        return "VoiceStreams(pm=" + this.pmStream + ", pf=" + this.pfStream + ", sf=" + this.sfStream + ")";
    }
}
