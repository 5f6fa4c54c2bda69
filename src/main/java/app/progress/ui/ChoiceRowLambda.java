package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.compose.functions.ComposableFunction0;
import app.compose.functions.ComposableFunction2;

import java.util.List;

/**
 * Recomposes ActivityScorecard with the captured arguments.
 */
public final class ChoiceRowLambda implements ComposableFunction2 {
    // Variant index; every variant recomposes the same scorecard.
    public final int activityUiState;
    public final List stopSongCount;
    public final boolean selected;
    public final boolean entry;
    public final ComposableFunction0 challengeEntry;
    public final ComposableFunction0 sessionSummary;
    public final Modifier modifier;
    public final int onLongSelect;

    /**
     * The variant index is the last parameter but is assigned first. The changed mask must come
     * before it and is stored as onLongSelect.
     */
    public ChoiceRowLambda(List stopSongCount, boolean selected, boolean entry,
                           ComposableFunction0 challengeEntry, ComposableFunction0 sessionSummary,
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
        switch (this.activityUiState) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // The low bit forces ActivityScorecard to recompose rather than skip. The rest of
                // the mask is carried over from the captured call.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onLongSelect | 1);
                ComposableFunction0 sessionSummary = this.sessionSummary;
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ActivityScorecard(this.stopSongCount, this.selected, this.entry, this.challengeEntry, sessionSummary, modifier, composer, updatedFlags);
                return I7.z_2.a;
            }
            default: {
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.onLongSelect | 1);
                ComposableFunction0 sessionSummary = this.sessionSummary;
                Modifier modifier = this.modifier;
                ProgressComposablesKt.ActivityScorecard(this.stopSongCount, this.selected, this.entry, this.challengeEntry, sessionSummary, modifier, composer, updatedFlags);
                return I7.z_2.a;
            }
        }
    }
}
