/*
 * A PipelineCommand carrying the playBgm flag and a globalTimeMs value; value equality covers both
 * fields.
 */
package app.pipeline;

public final class WriteGracefulAudio extends PipelineCommand {
    public final boolean playBgm;
    /**
     * Read through the public field; only playBgm has a getter.
     */
    public final long globalTimeMs;

    public WriteGracefulAudio(boolean playBgm, long globalTimeMs) {
        this.playBgm = playBgm;
        this.globalTimeMs = globalTimeMs;
    }

    public final boolean isPlayBgm() {
        return playBgm;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WriteGracefulAudio)) return false;
        WriteGracefulAudio other = (WriteGracefulAudio) o;
        if (playBgm != other.playBgm) return false;
        if (globalTimeMs != other.globalTimeMs) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so WriteGracefulAudio(true, 0)
        // hashes to 31 × 1231 + 0 = 38161.
        int hash = Boolean.hashCode(playBgm);
        hash = 31 * hash + Long.hashCode(globalTimeMs);
        return hash;
    }

    @Override
    public final String toString() {
        return "WriteGracefulAudio(playBgm=" + playBgm + ", globalTimeMs=" + globalTimeMs + ")";
    }
}
