/*
 * Restarts the ActivityScorecard composable with the list, two booleans, two callbacks and
 * modifier captured when this instance was built. invoke branches on activityUiState, but both
 * branches make the same call. Each branch refreshes the onLongSelect flag word with the force bit
 * before passing it along.
 */
package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Recomposes ActivityScorecard with the captured arguments.
 */
public final class ChoiceRowLambda implements Function2<Object, Object, Object> {
    // Variant index; every variant recomposes the same scorecard.
    public final int activityUiState;
    public final List stopSongCount;
    public final boolean selected;
    public final boolean entry;
    public final Function0 challengeEntry;
    public final Function0 sessionSummary;
    public final Modifier modifier;
    /**
     * Despite its name, this holds the changed-flag word for ActivityScorecard, not a callback.
     */
    public final int onLongSelect;

    /**
     * The variant index is the last parameter even though its field is declared first, so callers
     * must pass the flag word just before it.
     */
    public ChoiceRowLambda(List stopSongCount, boolean selected, boolean entry,
                           Function0 challengeEntry, Function0 sessionSummary,
                           Modifier modifier, int onLongSelect, int activityUiState) {
        this.activityUiState = activityUiState;
        this.stopSongCount = stopSongCount;
        this.selected = selected;
        this.entry = entry;
        this.challengeEntry = challengeEntry;
        this.sessionSummary = sessionSummary;
        this.modifier = modifier;
        this.onLongSelect = onLongSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any index other than 0 takes the default branch, so negative or large values still
        // render the scorecard.
        switch (this.activityUiState) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Setting the lowest bit marks the restarted call as forced, so ActivityScorecard
                // recomposes even when its inputs look unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onLongSelect | 1);
                Function0 sessionSummary = this.sessionSummary;
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ActivityScorecard(this.stopSongCount, this.selected, this.entry, this.challengeEntry, sessionSummary, modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onLongSelect | 1);
                Function0 sessionSummary = this.sessionSummary;
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ActivityScorecard(this.stopSongCount, this.selected, this.entry, this.challengeEntry, sessionSummary, modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
