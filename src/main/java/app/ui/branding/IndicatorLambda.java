/*
 * Captured call that draws the logo composable from a stored modifier, size, enabled flag and long
 * value when invoked with a Composer. The Integer argument is cast but its value is not read.
 */
package app.ui.branding;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class IndicatorLambda implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final boolean enabled;
    public final long value;
    public final int changedFlags;
    public final int extraFlags;

    public IndicatorLambda(Modifier modifier, float size, boolean enabled, long value, int changedFlags, int extraFlags) {
        this.modifier = modifier;
        this.size = size;
        this.enabled = enabled;
        this.value = value;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changedFlags gets its low bit set and passes through updateChangedFlags, while
        // extraFlags is handed on unchanged.
        int updateChangedFlags =
                RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        compose.ComposeJava.DalsatroLogo_vlEVYhg(this.modifier, this.size, this.enabled, this.value, composer, updateChangedFlags, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
