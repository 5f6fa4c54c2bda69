/*
 * Restart lambda shared by three composables and chosen by kind. 0 redraws AchievementItem, 1
 * redraws JourneyPlayerComposables.showLoading, and any other value redraws
 * DiagnosticsTabKt.MetricCard. $arg holds the single argument for the chosen composable and is
 * cast to that function's type, so kind and arg must match.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.tester.ui.DiagnosticsTabKt;
import app.ui.model.AchievementDisplay;
import app.ui.model.StaticPlayerUiState;

public final class SwitchLambda implements kotlin.jvm.functions.Function2 {
    public final int $kind;
    public final Object $arg;
    public final int $$changed;

    public SwitchLambda(Object arg, int changed, int kind) {
        this.$kind = kind;
        this.$arg = arg;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object $composer, Object i) {
        int kind = this.$kind;
        Composer composer = (Composer) $composer;
        Integer iValueOf = (Integer) i;
        switch (kind) {
            case 0:
                iValueOf.intValue();
                // Each branch sets the lowest bit of the saved changed flags and passes them
                // through updateChangedFlags.
                SessionSummaryScreenKt.AchievementItem((AchievementDisplay) this.$arg, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                iValueOf.intValue();
                JourneyPlayerComposables.showLoading((StaticPlayerUiState) this.$arg, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            default:
                // getClass on the integer fails only if it is null; its value is not used.
                iValueOf.getClass();
                DiagnosticsTabKt.MetricCard((ComposableLambda) this.$arg, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
