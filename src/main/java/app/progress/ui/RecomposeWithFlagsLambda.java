/*
 * Restarts ProgressScreen when Compose reruns its scope, using the progress state, callbacks and
 * modifier captured at construction. invoke refreshes two changed-flag words from activityUiState2
 * and challengeEntry2, forcing only the first, and passes them after the composer. changedArg is
 * ignored, so the flags depend only on the captured ints.
 */
package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.progress.ProgressUiState;
import kotlin.jvm.functions.Function1;

/**
 * Recomposes ProgressScreen with the captured arguments.
 */
public final class RecomposeWithFlagsLambda implements Function2<Object, Object, Object> {
    public final ProgressUiState settings;
    public final Function0 changedFlags;
    public final Function0 changedFlags2;
    /**
     * Though named like state, activityUiState is a one-argument callback, passed fourth to
     * ProgressScreen.
     */
    public final Function1 activityUiState;
    public final Function0 challengeEntry;
    public final Function0 sessionSummary;
    public final Function0 sessionDetail;
    public final Function0 achievement;
    public final Function0 delete;
    public final Function0 trailing;
    public final Modifier initialState;
    /**
     * activityUiState2 and challengeEntry2 are the first and second changed-flag words, not UI
     * data.
     */
    public final int activityUiState2;
    public final int challengeEntry2;

    /**
     * Every reference is stored as is with no null checks, so ProgressScreen receives exactly what
     * was captured.
     */
    public RecomposeWithFlagsLambda(ProgressUiState settings,
                                    Function0 changedFlags, Function0 changedFlags2,
                                    Function1 activityUiState, Function0 challengeEntry,
                                    Function0 sessionSummary, Function0 sessionDetail,
                                    Function0 achievement, Function0 delete,
                                    Function0 trailing, Modifier initialState,
                                    int activityUiState2, int challengeEntry2) {
        this.settings = settings;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.activityUiState = activityUiState;
        this.challengeEntry = challengeEntry;
        this.sessionSummary = sessionSummary;
        this.sessionDetail = sessionDetail;
        this.achievement = achievement;
        this.delete = delete;
        this.trailing = trailing;
        this.initialState = initialState;
        this.activityUiState2 = activityUiState2;
        this.challengeEntry2 = challengeEntry2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The lowest bit marks the call as forced, so ProgressScreen runs its body; the second
        // word is refreshed without that bit.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState2 | 1);
        int updatedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.challengeEntry2);
        Function0 trailing = this.trailing;
        Modifier initialState = this.initialState;
        // Keep this argument list in ProgressScreen's order. The Function0 fields share
        // one type, so a swap still compiles but wires the wrong callback.
        ProgressComposablesKt.ProgressScreen(this.settings, this.changedFlags, this.changedFlags2, this.activityUiState, this.challengeEntry, this.sessionSummary, this.sessionDetail, this.achievement, this.delete, trailing, initialState, composer, updatedFlags, updatedFlags1, 0);
        // Unit is returned because Function2 must yield an Object and the screen call produces
        // none.
        return kotlin.Unit.INSTANCE;
    }
}
