/*
 * Value object for a waveform: peak levels, duration in milliseconds and sample rate, with
 * equality, hashing and text that use the contents of the peaks array rather than its identity.
 */
package app.audio4;

import androidx.compose.foundation.text.selection.a_2;

import java.util.Arrays;

public final class WaveformData {
    public final float[] peaks;
    // Total audio duration in milliseconds
    public final long durationMs;
    public final int sampleRate;

    public WaveformData(long durationMs, float[] peaks, int sampleRate) {
        this.peaks = peaks;
        this.durationMs = durationMs;
        this.sampleRate = sampleRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaveformData)) {
            return false;
        }
        WaveformData data = (WaveformData) other;
        // Arrays.equals compares element by element, so two objects built from different arrays
        // holding the same peaks are equal; two null arrays also match.
        return Arrays.equals(peaks, data.peaks) && durationMs == data.durationMs && sampleRate == data.sampleRate;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode keeps the hash consistent with the content-based equals above.
        return a_2.z(Arrays.hashCode(peaks) * 31, 31, durationMs) + sampleRate;
    }

    @Override
    public final String toString() {
        return a_2.r(new StringBuilder("WaveformData(peaks=").append(Arrays.toString(peaks))
                .append(", durationMs=").append(durationMs).append(", sampleRate="), sampleRate, ")");
    }
}
