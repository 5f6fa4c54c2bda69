/*
 * Composable content for a play/pause control's icon, both variants white at size 36. While
 * QuickPlayComposeKt.isPlaying reports true for the captured holder it shows the pause icon
 * labelled "Pause"; otherwise it shows the play arrow labelled "Play".
 */
package app.quickplay;

import compose.ComposeJava;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PauseKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class PlayPauseIconLambda implements kotlin.jvm.functions.Function2 {
    /**
     * The caller supplies this holder, and this class only reads it.
     */
    public final MutableState playingState;

    public PlayPauseIconLambda(MutableState mutableState) {
        this.playingState = mutableState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-115608485, $changed, -1, "com.examplevendor.app.quickplay.QuickPlayScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (QuickPlayActivity.kt:2160)");
            }
            // isPlaying is called once for the icon and once for the label. Both calls read the
            // same holder during one pass, so they agree; for example, playing gives the pause
            // icon and "Pause".
            ImageVector pause = QuickPlayComposeKt.isPlaying(this.playingState) ? PauseKt.getPause(Icons.INSTANCE.getDefault()) : PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault());
            ComposeJava.Icon_ww6aTOc(pause, QuickPlayComposeKt.isPlaying(this.playingState) ? "Pause" : "Play", ComposeJava.size_3ABfNKs(Modifier.Companion, 36f), ComposeJava.getWhite_0d7_KjU(), $composer, 3456, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
