/*
 * Re-runs the noise gate panel composable with the arguments captured when it was first composed,
 * serving as the restart callback that Compose calls with a composer and a changed mask. All seven
 * fields are fixed at construction and passed through unchanged, except flags.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ContentInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean enabled;
    public final float elevation;
    public final Float minHeight;
    public final kotlin.jvm.functions.Function0 onAction;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int flags;

    public ContentInvoker(boolean enabled, float elevation, Float minHeight, kotlin.jvm.functions.Function0 onAction, Function1 onSelect, Modifier modifier, int flags) {
        this.enabled = enabled;
        this.elevation = elevation;
        this.minHeight = minHeight;
        this.onAction = onAction;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR-ing 1 sets the lowest bit of the mask, which Compose reads as a forced run. For
        // example, flags 6 becomes 7 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function1 onSelect = this.onSelect;
        Modifier modifier = this.modifier;
        NoiseGatePanelKt.NoiseGatePanel(this.enabled, this.elevation, this.minHeight, this.onAction, onSelect, modifier, composer, updateChangedFlags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
