/*
 * Re-invokes one of three session-summary composables, chosen by variant; each takes the summary
 * state and a Function1 callback. Compose calls invoke with a Composer. The int argument is
 * ignored and the captured changedFlags are used instead, with bit 0 set and passed through
 * updateChangedFlags.
 */
package app.journey.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.model.SessionSummaryUiState;
import kotlin.jvm.functions.Function1;

public final class FlagRecomposeAction implements Function2 {
    public final int variant;

    public final SessionSummaryUiState state;
    /**
     * Passed unchanged to the chosen composable; this class never calls it.
     */
    public final Function1 onValueChange;
    public final int changedFlags;

    public FlagRecomposeAction(
            SessionSummaryUiState state,
            Function1 onValueChange,
            int changedFlags,
            int variant
    ) {
        this.variant = variant;
        this.state = state;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;

    }

    @Override
    public Object invoke(Object composer, Object intParam) {
        int $changed = this.changedFlags;
        // Variant 0 draws SummaryContent, 1 draws the full SessionSummaryScreen, and any other
        // value draws ActionButtons. Adding a variant means adding a case before default.
        switch (this.variant) {
            case 0: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.SummaryContent(this.state, this.onValueChange, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
            case 1: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.SessionSummaryScreen(this.state, this.onValueChange, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
            default: {
                int $dirty = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                SessionSummaryScreenKt.ActionButtons(this.state, this.onValueChange, (Composer) composer, $dirty);
                return Unit.INSTANCE;
            }
        }
    }
}
