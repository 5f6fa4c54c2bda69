/*
 * Restarts the shimmer category placeholder composable with a captured weight. It ignores the
 * caller's changed mask and sets bit 0 of the stored flags, so the call runs as forced.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class SpacerInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final float weight;
    public final int flags;

    public SpacerInvoker(float weight, int flags) {
        this.weight = weight;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        MyContentScreenKt.ShimmerCategoryPlaceholder(this.weight, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
