/*
 * Restart block for TrimEditorPanel: it stores every argument of one call, including the callbacks
 * and two flag words. On invoke it calls TrimEditorPanel again with them and the supplied
 * Composer.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class WaveformPanelContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The array is kept by reference, not copied, so writes to the caller's array show in the next
     * restart.
     */
    public final float[] samples;
    public final long color;
    public final float spacing;
    public final float amplitude;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function1 onChangeFinished;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onEnd;
    public final kotlin.jvm.functions.Function0 onDrag;
    public final Modifier modifier;
    /**
     * Flag word for the first group of parameters; it gets its lowest bit set on restart.
     */
    public final int changed;
    /**
     * Second flag word, passed through updateChangedFlags without the lowest bit added, e.g.
     * stored 4 stays 4 going into that call.
     */
    public final int changedScope;

    public WaveformPanelContent(float[] samples,
                                long color,
                                float spacing,
                                float amplitude,
                                boolean enabled,
                                Function1 onChange,
                                Function1 onChangeFinished,
                                kotlin.jvm.functions.Function0 onStart,
                                kotlin.jvm.functions.Function0 onEnd,
                                kotlin.jvm.functions.Function0 onDrag,
                                Modifier modifier,
                                int changed,
                                int changedScope) {
        this.samples = samples;
        this.color = color;
        this.spacing = spacing;
        this.amplitude = amplitude;
        this.enabled = enabled;
        this.onChange = onChange;
        this.onChangeFinished = onChangeFinished;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onDrag = onDrag;
        this.modifier = modifier;
        this.changed = changed;
        this.changedScope = changedScope;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed argument is ignored; as in the other restart blocks, setting bit 0 here
        // makes the panel recompose instead of skipping.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedScopeFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedScope);
        // Argument order must match TrimEditorPanel's signature exactly: the three floats share a
        // type, as do the three Function0 callbacks, so a swap would still compile.
        TrimEditorComposableKt.TrimEditorPanel(this.samples,
                this.color,
                this.spacing,
                this.amplitude,
                this.enabled,
                this.onChange,
                this.onChangeFinished,
                this.onStart,
                this.onEnd,
                this.onDrag,
                this.modifier,
                composer,
                changedFlags, changedScopeFlags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
