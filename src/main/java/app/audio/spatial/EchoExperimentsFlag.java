/*
 * An immutable pair of boolean switches with value equality. Two instances with the same settings
 * are equal and hash alike, so either can serve as a map key.
 */
package app.audio.spatial;

public final class EchoExperimentsFlag {
    public final boolean harmonicEcho;
    public final boolean hrtfTravelArc;

    public EchoExperimentsFlag(boolean harmonicEcho, boolean hrtfTravelArc) {
        this.harmonicEcho = harmonicEcho;
        this.hrtfTravelArc = hrtfTravelArc;
    }
    @Override
    public boolean equals(final Object other) {
        if(this == other) return true;
        if(!(other instanceof EchoExperimentsFlag)) return false;

        if(harmonicEcho != ((EchoExperimentsFlag)other).harmonicEcho) return false;
        if(hrtfTravelArc != ((EchoExperimentsFlag)other).hrtfTravelArc) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
        // 31*1231 + 1237 = 39398.
        int result = Boolean.hashCode(harmonicEcho);
        result = 31 * result + Boolean.hashCode(hrtfTravelArc);
        return result;
    }
    @Override
    public String toString() {
        return "EchoExperimentsFlag(harmonicEcho=" + harmonicEcho + ", hrtfTravelArc=" + hrtfTravelArc + ")";
    }
}
