/*
 * An immutable value for one echo: level, distance, low-pass cutoff, reverb decay, delay after the
 * previous echo and elevation shift. copy() can change at most the volume and the delay. equals,
 * hashCode and toString cover all six fields.
 */
package app.audio.spatial;

public final class EchoConfig {
    public final float volumeDb;
    public final float distance;
    public final float lowpassHz;
    public final float reverbDecayS;
    public final int delayAfterPreviousMs;
    public final float elevationShiftDeg;

    public EchoConfig(float volumeDb, float distance, float lowpassHz, float reverbDecayS, int delayAfterPreviousMs, float elevationShiftDeg) {
        this.volumeDb = volumeDb;
        this.distance = distance;
        this.lowpassHz = lowpassHz;
        this.reverbDecayS = reverbDecayS;
        this.delayAfterPreviousMs = delayAfterPreviousMs;
        this.elevationShiftDeg = elevationShiftDeg;
    }

    // Bit 0 of i keeps the current volumeDb, bit 4 keeps the current delayAfterPreviousMs
    public static EchoConfig copy(EchoConfig config, float volumeDb, int delayAfterPreviousMs, int i) {
        // Example: with i = 0x11 both bits are set, so the result matches config field for field
        // and the passed values are ignored; with i = 0 both passed values are used.
        float volumeDb_ = (i & 1) != 0 ? config.volumeDb : volumeDb;
        // The other four fields always come from config, and no other bit of i has any effect.
        float distance_ = config.distance;
        float lowpassHz_ = config.lowpassHz;
        float reverbDecayS_ = config.reverbDecayS;
        int delayAfterPreviousMs_ = (i & 0x10) != 0 ? config.delayAfterPreviousMs : delayAfterPreviousMs;
        float elevationShiftDeg_ = config.elevationShiftDeg;
        return new EchoConfig(volumeDb_, distance_, lowpassHz_, reverbDecayS_, delayAfterPreviousMs_, elevationShiftDeg_);
    }
    @Override
    public boolean equals(final Object other) {
        if(this == other) return true;
        if(!(other instanceof EchoConfig)) return false;

        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        // Float.hashCode below uses the same bit view, which keeps the two consistent.
        if(Float.compare(volumeDb, ((EchoConfig)other).volumeDb) != 0) return false;
        if(Float.compare(distance, ((EchoConfig)other).distance) != 0) return false;
        if(Float.compare(lowpassHz, ((EchoConfig)other).lowpassHz) != 0) return false;
        if(Float.compare(reverbDecayS, ((EchoConfig)other).reverbDecayS) != 0) return false;
        if(delayAfterPreviousMs != ((EchoConfig)other).delayAfterPreviousMs) return false;
        if(Float.compare(elevationShiftDeg, ((EchoConfig)other).elevationShiftDeg) != 0) return false;
        return true;
    }
    @Override
    public int hashCode() {
        // Combines the same six fields that equals checks, in declaration order, with multiplier
        // 31.
        int result = Float.hashCode(volumeDb);
        result = 31 * result + Float.hashCode(distance);
        result = 31 * result + Float.hashCode(lowpassHz);
        result = 31 * result + Float.hashCode(reverbDecayS);
        result = 31 * result + Integer.hashCode(delayAfterPreviousMs);
        result = 31 * result + Float.hashCode(elevationShiftDeg);
        return result;
    }
    @Override
    public String toString() {
        return "EchoConfig(volumeDb=" + volumeDb + ", distance=" + distance + ", lowpassHz=" + lowpassHz + ", reverbDecayS=" + reverbDecayS + ", delayAfterPreviousMs=" + delayAfterPreviousMs + ", elevationShiftDeg=" + elevationShiftDeg + ")";
    }
}
