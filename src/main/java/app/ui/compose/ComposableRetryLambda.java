/*
 * Captures the PlaybackState, two longs, a float, a string and the changed flags of a statusCard
 * call. On invoke it replays that call with the composer Compose passes in.
 */
package app.ui.compose;

import app.audio4.PlaybackState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

// Recompose callback that re-runs JourneyScreens.statusCard with the saved arguments.
public final class ComposableRetryLambda implements Function2 {
    public final PlaybackState state;
    public final long positionMs;
    public final long durationMs;
    public final float progress;
    public final String label;
    /**
     * Changed mask of the original call; it is final, so it stays the same across reruns.
     */
    public final int changed;

    public ComposableRetryLambda(PlaybackState playbackState, long positionMs, long durationMs, float progress, String label, int changed) {

        this.state = playbackState;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.progress = progress;
        this.label = label;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
                ((Integer) obj2).intValue();
                // The boxed Integer argument is unboxed and ignored. The saved mask, with its
                // lowest (force) bit set, is what reaches statusCard, so the rerun always
                // executes.
                JourneyScreens.statusCard(this.state, this.positionMs, this.durationMs, this.progress, this.label, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));

        return kotlin.Unit.INSTANCE;
    }
}
