/*
 * Restart block for TrimWaveform: it captures the samples, the min and max range, the color, two
 * callbacks and a modifier from one call. When invoked, it passes them back to TrimWaveform with
 * the supplied Composer.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class WaveformRangeContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float[] samples;
    public final float min;
    public final float max;
    public final long color;
    public final Function1 onValueChange;
    public final Function1 onSelect;
    public final Modifier modifier;
    /**
     * Flag word of the original call; there is only one, since TrimWaveform takes a single changed
     * argument here.
     */
    public final int changed;

    public WaveformRangeContent(float[] samples,
                                float min,
                                float max,
                                long color,
                                Function1 onValueChange,
                                Function1 onSelect,
                                Modifier modifier,
                                int changed) {
        this.samples = samples;
        this.min = min;
        this.max = max;
        this.color = color;
        this.onValueChange = onValueChange;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Sets the lowest bit of the stored flags, e.g. 0 becomes 1, so the restarted call
        // recomposes; the changed argument itself is ignored.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // min and max are both floats, so swapping them would still compile; keep the parameter
        // order.
        TrimEditorComposableKt.TrimWaveform(
                this.samples,
                this.min,
                this.max,
                this.color,
                this.onValueChange,
                this.onSelect,
                this.modifier,
                composer,
                changedFlags);

        return kotlin.Unit.INSTANCE;
    }
}
