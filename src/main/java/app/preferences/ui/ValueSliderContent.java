/*
 * Restart block for VolumeAdjustPanel: it keeps the arguments of one call and, when Compose
 * invokes it with a Composer, calls VolumeAdjustPanel again with those same arguments.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ValueSliderContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float value;
    public final Float limit;
    public final Function1 onValueChange;
    public final kotlin.jvm.functions.Function0 onDone;
    public final Modifier modifier;
    /**
     * Flag word of the original call, reused on each restart.
     */
    public final int changed;

    public ValueSliderContent(float value,
                              Float limit,
                              Function1 onValueChange,
                              kotlin.jvm.functions.Function0 onDone,
                              Modifier modifier,
                              int changed) {
        this.value = value;
        this.limit = limit;
        this.onValueChange = onValueChange;
        this.onDone = onDone;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // The changed argument is ignored. Instead the stored flags get their lowest bit set, e.g.
        // 4 becomes 5, which under the runtime's convention forces the restarted call to
        // recompose.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments must stay in VolumeAdjustPanel's parameter order; the final 0 is passed as is.
        VolumeAdjustComposableKt.VolumeAdjustPanel(this.value,
                this.limit,
                this.onValueChange,
                this.onDone,
                this.modifier,
                composer,
                changedFlags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
