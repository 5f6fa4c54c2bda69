/*
 * Captures waveform samples, a color, optional start and end markers, a duration, a modifier and a
 * flag mask. When invoked with a Composer, it replays ZoomableWaveformView with exactly those
 * values.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class WaveformComposable implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long color;
    public final float[] samples;
    /**
     * start and end are boxed Floats, so either may be null and is passed on as null.
     */
    public final Float start;
    public final Float end;
    public final long durationMs;
    public final Modifier modifier;
    public final int flags;

    public WaveformComposable(float[] samples, long color, Float start, Float end, long durationMs, Modifier modifier, int flags) {
        this.samples = samples;
        this.color = color;
        this.start = start;
        this.end = end;
        this.durationMs = durationMs;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;

        // Bit 0 is set on the stored mask before updateChangedFlags. The changedObj argument is
        // not read, so the call depends only on the captured fields.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        WaveformViewKtKt.ZoomableWaveformView(this.samples, this.color, this.start, this.end, this.durationMs, this.modifier, composer, updatedFlags);

        return kotlin.Unit.INSTANCE;
    }
}
