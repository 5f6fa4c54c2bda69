/*
 * Redraws one of two chip composables for a captured ListeningAllowanceUiModel. Variant 0 calls
 * abortRetryChip and any other value calls inactivityBonusChip. Both receive the stored $changed
 * with its low bit set and passed through updateChangedFlags, so 4 becomes 5. The integer given as
 * the second invoke argument is unboxed and discarded.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.retention.ListeningAllowanceUiModel;

public final class ComposableRecomposeLambda implements Function2 {
    public final int variant;
    public final ListeningAllowanceUiModel $allowance;
    public final int $changed;

    public ComposableRecomposeLambda(ListeningAllowanceUiModel allowanceUiModel, int i, int i2) {
        this.variant = i2;
        this.$allowance = allowanceUiModel;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                JourneyHomeScreenKt.abortRetryChip(this.$allowance, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                JourneyHomeScreenKt.inactivityBonusChip(this.$allowance, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
