package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that redraws ShimmerCategoryPlaceholder with the captured weight and the captured
 * flags, with the low bit forced. The incoming changed value is ignored.
 */
public final class SpacerInvoker implements X7.d_2 {
    public final float weight;
    public final int flags;

    public SpacerInvoker(float weight, int flags) {
        this.weight = weight;
        this.flags = flags;
    }

    @Override // X7.d_2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);

        MyContentScreenKt.ShimmerCategoryPlaceholder(this.weight, composer, updateChangedFlags);
        return I7.z_2.a;
    }
}
