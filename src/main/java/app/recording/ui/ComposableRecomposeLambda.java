/*
 * Restart callback that calls blitzProgressBar again with the progress, modifier and defaults it
 * first received, so Compose can recompose that progress bar on its own.
 */
package app.recording.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposableRecomposeLambda implements kotlin.jvm.functions.Function2 {
    public final int progressPercent;
    public final int defaults;
    public final Modifier modifier;
    public final int changed;

    public ComposableRecomposeLambda(int progressPercent, int defaults, int changed, Modifier modifier) {
        this.progressPercent = progressPercent;
        this.defaults = defaults;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        // OR-ing in 1 sets the force bit, so the restarted call recomposes instead of skipping.
        // updateChangedFlags prepares the saved flags for reuse.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SinewaveRecordingScreenKt.blitzProgressBar(this.progressPercent, this.modifier, $composer, updateChangedFlags, this.defaults);
        return kotlin.Unit.INSTANCE;
    }
}
