/*
 * Re-invokes one of three session-summary sections for the Compose runtime, as a Function2 whose
 * first argument is the Composer and whose int argument is ignored. The state and the changed
 * flags are captured at construction, and kind picks the section, so one class serves all three.
 * Each call sets bit 0 on the captured flags and passes them through
 * RecomposeScopeImplKt.updateChangedFlags before calling the section.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.model.SessionSummaryUiState;

public final class ComposeActionInvoker implements Function2 {
    public final int kind;

    public final SessionSummaryUiState state;
    public final int changedFlags;

    public ComposeActionInvoker(SessionSummaryUiState state, int changedFlags, int kind) {
        this.kind = kind;
        this.state = state;
        this.changedFlags = changedFlags;

    }

    @Override
    public final Object invoke(Object composer, Object intParam) {
        int $changed = this.changedFlags;
        // Kind 0 draws DurationSection and 1 draws AchievementsSection. Any other value, negatives
        // included, draws SummaryHeader.
        switch (this.kind) {
            case 0: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.DurationSection(this.state, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
            case 1: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.AchievementsSection(this.state, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
            default: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed |= 1);
                SessionSummaryScreenKt.SummaryHeader(this.state, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
        }
    }
}
