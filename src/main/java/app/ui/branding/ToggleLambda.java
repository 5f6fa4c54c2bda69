/*
 * Captured call that draws BrandPlayButton.PlayButton when invoked with a Composer. It uses stored
 * enabled and checked flags, a callback, a modifier, a weight, a float progress and a SizeMode.
 * The Integer argument is cast and ignored.
 */
package app.ui.branding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ToggleLambda implements Function2 {
    public final boolean enabled;
    public final Function0 callback;
    public final Modifier modifier;
    public final float weight;
    public final boolean checked;
    public final float progress;
    public final SizeMode style;
    public final int flags;
    public final int extraFlags;

    /**
     * Arguments are stored and later passed in the same order PlayButton takes them, with flags
     * and extraFlags last.
     */
    public ToggleLambda(boolean enabled, Function0 callback, Modifier modifier, float weight, boolean checked, float progress, SizeMode style, int flags, int extraFlags) {
        this.enabled = enabled;
        this.callback = callback;
        this.modifier = modifier;
        this.weight = weight;
        this.checked = checked;
        this.progress = progress;
        this.style = style;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is set on flags before updateChangedFlags, and extraFlags is forwarded
        // unchanged.
        int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        BrandPlayButton.PlayButton(this.enabled, this.callback, this.modifier, this.weight, this.checked, this.progress, this.style, composer, updateChangedFlags, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
