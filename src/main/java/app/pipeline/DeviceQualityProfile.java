/*
 * Immutable value of four device quality settings, with field-by-field equality, a hash built with
 * multiplier 31 and a readable toString, so profiles can be compared or used as map keys.
 */
package app.pipeline;

/**
 * Device-derived quality gates.
 *
 * @property hrtfFidelity HRTF fidelity tier
 * @property maxSampleRateHz maximum sample rate in Hz
 * @property whisperDspDepth whisper DSP depth
 * @property particleBudget particle budget
 */
public final class DeviceQualityProfile {
    public final BarrelWheelPickerOverlayFactory hrtfFidelity;
    public final int maxSampleRateHz;
    public final int whisperDspDepth;
    public final int particleBudget;

    public DeviceQualityProfile(BarrelWheelPickerOverlayFactory hrtfFidelity, int maxSampleRateHz, int whisperDspDepth, int particleBudget) {
        this.hrtfFidelity = hrtfFidelity;
        this.maxSampleRateHz = maxSampleRateHz;
        this.whisperDspDepth = whisperDspDepth;
        this.particleBudget = particleBudget;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceQualityProfile)) return false;
        DeviceQualityProfile that = (DeviceQualityProfile) other;
        // hrtfFidelity is matched by reference, so two profiles are equal only if they share the
        // same hrtfFidelity instance as well as equal integers.
        return hrtfFidelity == that.hrtfFidelity && maxSampleRateHz == that.maxSampleRateHz && whisperDspDepth == that.whisperDspDepth && particleBudget == that.particleBudget;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on hrtfFidelity directly, so hashing a profile built with null there
        // throws NullPointerException. equals and toString still accept null.
        int h = hrtfFidelity.hashCode();
        h = h * 31 + Integer.hashCode(maxSampleRateHz);
        h = h * 31 + Integer.hashCode(whisperDspDepth);
        h = h * 31 + Integer.hashCode(particleBudget);
        return h;
    }

    @Override
    public String toString() {
        return "DeviceQualityProfile(hrtfFidelity=" + hrtfFidelity + ", maxSampleRateHz=" + maxSampleRateHz + ", whisperDspDepth=" + whisperDspDepth + ", particleBudget=" + particleBudget + ")";
    }
}
