/*
 * Re-invokes one of two composables with the arguments captured at construction, so Compose can
 * restart that call by itself when it needs recomposing. $variant picks the target, and $key,
 * $action and $changed are passed through unchanged.
 */
package app.preferences.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.progress.ui.ProgressComposablesKt;

public final class ChangedFlagsLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int $variant;
    public final int $key;
    public final kotlin.jvm.functions.Function0 $action;
    public final int $changed;

    public ChangedFlagsLambda(int key, kotlin.jvm.functions.Function0 action, int changed, int variant) {
        this.$variant = variant;
        this.$key = key;
        this.$action = action;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.$variant) {
            case 0:
                // OR-ing in 1 sets the lowest changed bit, which Compose reads as a forced
                // recomposition, so the restarted call runs instead of skipping. Variant 0 lands
                // here and every other value takes the default branch.
                MyContentScreenKt.UnderExposedBanner(this.$key, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ProgressComposablesKt.JourneyHistorySummaryLink(this.$key, this.$action, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
