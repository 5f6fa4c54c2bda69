/*
 * Restarts the ChallengeScorecard composable with the captured scorecard and modifier. Both switch
 * branches make the same call, passing activityUiState as the changed-flag word with the force bit
 * set.
 */
package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.challenge.ChallengeScorecard;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the ChallengeScorecard composable with the captured arguments.
 */
public final class StatusLambda implements Function2<Object, Object, Object> {
    public final ChallengeScorecard entry;
    public final Modifier modifier;
    /**
     * Holds the changed-flag word, not UI state.
     */
    public final int activityUiState;
    // Variant index; every variant recomposes the same scorecard.
    public final int onLongSelect;

    /**
     * The flag word comes before the variant index in the argument list.
     */
    public StatusLambda(ChallengeScorecard entry, Modifier modifier, int activityUiState, int onLongSelect) {
        this.activityUiState = activityUiState;
        this.entry = entry;
        this.modifier = modifier;
        this.onLongSelect = onLongSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // 0 and every other value reach the same call, so no index is rejected.
        switch (this.onLongSelect) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The lowest bit forces the restarted scorecard to recompose; the runtime's
                // changedArg is not consulted.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ChallengeScorecard(this.entry, modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ChallengeScorecard(this.entry, modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
