/*
 * Restarts one of the progress list sections with the captured list and modifier. The onLongSelect
 * field selects which composable runs. activityUiState is the changed-flag word, sent with the
 * force bit to whichever section is called.
 */
package app.progress.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import java.util.List;

/**
 * Recomposes one of the list sections, chosen by the variant index.
 */
public final class ListContentLambda implements Function2<Object, Object, Object> {
    public final List stopSongCount;
    public final Modifier modifier;
    /**
     * Despite its name, this is a flag word and never a variant index.
     */
    public final int activityUiState;
    // Variant index: 0 and 1 stats bar, 2 recent activity, else top affirmations.
    public final int onLongSelect;

    /**
     * The argument order is list, modifier, flag word, variant index, which differs from the order
     * in which the fields are declared.
     */
    public ListContentLambda(List stopSongCount, Modifier modifier, int activityUiState, int onLongSelect) {
        this.activityUiState = activityUiState;
        this.stopSongCount = stopSongCount;
        this.modifier = modifier;
        this.onLongSelect = onLongSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer;
        // Values 0 and 1 both reach CompactStatsBar; other values such as 3 or -1 fall to default
        // and draw TopAffirmationsSection.
        switch (this.onLongSelect) {
            case 0: {
                composer = (Composer) composerArg;
                // Setting the lowest bit forces the restarted section to run instead of skipping;
                // the caller's changedArg is not read.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                ProgressComposablesKt.CompactStatsBar(this.stopSongCount, this.modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                ProgressComposablesKt.CompactStatsBar(this.stopSongCount, this.modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                // Only variant 2 draws the recent activity list from the same captured list.
                ProgressComposablesKt.RecentActivityList(this.stopSongCount, this.modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.activityUiState | 1);
                ProgressComposablesKt.TopAffirmationsSection(this.stopSongCount, this.modifier, composer, updatedFlags, 0);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
